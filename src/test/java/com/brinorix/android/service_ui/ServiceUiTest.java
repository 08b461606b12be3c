/*
 * Drives the service list page against a service that serve() sets up inside this process. While
 * the service runs, the app's own row has check enabled and open disabled. Check shows the piece's
 * version as a toast. Delete stops the service and enables open, and open binds again with a
 * success toast. DefaultChooseServiceUiTest also uses serve().
 */
package com.brinorix.android.service_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.boilerplate.BoilerplateService;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.service.GatherServicePiecesExecutor;
import com.brinorix.android.service.HealthCheckServicePiece;
import com.brinorix.android.service.ServiceManager;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceUiTest {

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * Held here, as the system holds a running service: the service side keeps it weakly.
     */
    private static BoilerplateService service;

    /**
     * The service side as BoilerplateService sets it up in its own process: its piece, its binder
     * for any bind, and its answer to the ping.
     */
    public static View serve(Activity activity) {
        service = Robolectric.buildService(BoilerplateService.class).get();
        // The health-check piece is registered with the service so list checks have a piece to
        // reach.
        new GatherServicePiecesExecutor().shoot(new HealthCheckServicePiece().get());
        ServiceManager.getInstance().init(service);
        // A bind to BoilerplateService in this package yields ServiceManager's binder for the
        // service action.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, BoilerplateService.class),
                ServiceManager.getInstance().onBind(new Intent("com.brinorix.android.service")));
        // Only the ping method is answered, by sending the intent back through callback; any other
        // method gets no reply.
        BroadcastManager.getInstance().register(ServiceUiPiece.ACTION, (context, intent) -> {
            if ("ping".equals(intent.getStringExtra("method"))) {
                BroadcastManager.getInstance().callback(intent);
            }
        });
        return activity.findViewById(android.R.id.content);
    }

    /**
     * A button of the app's own row, as it shows now (a changed row is bound anew).
     */
    private static View button(View root, int id) {
        // The row is found afresh by the app's label "供应商" each time, because a held view would be
        // stale once the row is bound anew.
        return ((View) Start.text(root, "供应商").getParent()).findViewById(id);
    }

    @Test
    public void theListShowsTheRunningServiceWhoseCheckShowsItsVersionDeleteStopsItAndOpenBindsIt() {
        Activity activity = Start.launch().get();
        View root = serve(activity);
        Screen.openMenu(root, "查看服务");
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof ServiceUiPiece);
        // While the service runs, check is enabled and open is not.
        assertTrue(button(root, R.id.check).isEnabled());
        assertFalse(button(root, R.id.open).isEnabled());

        Start.click(root, "检查");
        assertEquals("1.0.5", Screen.toast(root));

        Start.click(root, "删除");
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        // The stopped intent names this package and the service action.
        assertEquals(activity.getPackageName(), stopped.getPackage());
        assertEquals("com.brinorix.android.service", stopped.getAction());
        // Once the service is stopped, open becomes enabled.
        assertTrue(button(root, R.id.open).isEnabled());

        Start.click(root, "打开");
        assertEquals("操作成功", Screen.toast(root));
        // After opening, the row returns to the running state with check enabled.
        assertTrue(button(root, R.id.check).isEnabled());
    }
}
