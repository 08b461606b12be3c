/*
 * Creates BoilerplateService with its own start intent and checks what creation sets up. The
 * health check piece must come first in ServiceManager, the viewer must hold more than one
 * library, there must be an AshmemService helper menu and a foreground notification. It then pings
 * the service by broadcast and compares the piece and observer counts in the answer. Last, it
 * destroys the service while an error dialog is shown and checks that the AppConfig listener count
 * is back to its value before creation.
 */
package com.brinorix.android.boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.application.Applications;
import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.error_dialog.ErrorDialog;
import com.brinorix.android.library_viewer.LibraryViewer;
import com.brinorix.android.service.HealthCheckServicePiece;
import com.brinorix.android.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoilerplateServiceTest {

    @Test
    public void startingRunsTheObserversAndAnswersThePingWithItsPieceAndObserverCountsAndStoppingUnregisters() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent start = new Intent("com.brinorix.android.service").setPackage(pkg);
        // Counted before create, so the end can show that destroy took away every listener the
        // service added.
        int configListeners = Start.configListeners();
        ServiceController<BoilerplateService> controller = Robolectric.buildService(BoilerplateService.class, start).create();
        BoilerplateService service = controller.get();
        Start.settle();

        assertTrue(ServiceManager.getInstance().getPieces().get(0) instanceof HealthCheckServicePiece);
        assertTrue(LibraryViewer.getInstance().getLibraries().size() > 1);
        assertNotNull(AppHelper.getInstance().getMenu("AshmemService"));
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        Intent ping = new Intent("com.brinorix.android.service.actions").setPackage(pkg).putExtra("method", "ping");
        Intent[] answer = new Intent[1];
        // The one-element array lets the lambda store the answering intent, since a lambda can
        // only capture effectively final locals.
        BroadcastManager.getInstance().send(ping, (context, intent) -> answer[0] = intent);
        Start.settle();

        // The -1 defaults make a missing extra fail the test instead of matching by chance.
        assertEquals(1, answer[0].getIntExtra("pieces", -1));
        int observers = Applications.getInstance().getServiceObservers().size();
        assertTrue(observers > 1);
        assertEquals(observers, answer[0].getIntExtra("observers", -1));

        // As once the main presentation gives box 0 its view: a shown piece is then in the box.
        Boxes.getInstance().getBox(0).setTable(new GuiTable(new FrameLayout(service)));
        // Shows an error dialog with a 2000 ms time in box 0, so destroy happens while a piece is
        // still in the box.
        ErrorDialog.show("错误", 2000, Boxes.getInstance().getBox(0));
        Start.settle();
        controller.destroy();
        // Idling the main looper for a second lets delayed work from the destroy run before the
        // listeners are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(configListeners, Start.configListeners());
    }
}
