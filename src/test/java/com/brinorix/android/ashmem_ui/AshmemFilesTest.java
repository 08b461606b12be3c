package com.brinorix.android.ashmem_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.object.AshmemObject;
import com.brinorix.android.ashmem_entity.object.IntObject;
import com.brinorix.android.ashmem_entity.object.StringObject;
import com.brinorix.android.ashmem_service.AshmemServices;
import com.brinorix.android.boilerplate.BoilerplateService;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.service.GatherServicePiecesExecutor;
import com.brinorix.android.service.ServiceManager;
import com.brinorix.android.service.ServicePiece;
import com.brinorix.android.service_client.ServiceClient;
import com.brinorix.android.service_client.ServiceClientCallback;
import com.brinorix.android.service_client.Services;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AshmemFilesTest {

    /**
     * A piece that serves one shared-memory file: a counter with a count and a label.
     */
    public static class CounterPiece extends ServicePiece {
        @Override
        public AshmemObject onCalledAshmem(String clientAppId, String method) {
            return counter();
        }
    }

    private static AshmemObject counter() {
        AshmemObject counter = new AshmemObject("counter");
        counter.addChild(new IntObject("count"));
        counter.addChild(new StringObject("label", 16));
        return counter;
    }

    /**
     * Held here, as the system holds a running service: the service side keeps it weakly.
     */
    private static BoilerplateService service;

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void theClientAndServiceFilesAreListedAsATreeThatOpensLevelByLevel() {
        Activity activity = Start.launch().get();
        // The service side as BoilerplateService sets it up in its own process.
        service = Robolectric.buildService(BoilerplateService.class).get();
        new GatherServicePiecesExecutor().shoot(new CounterPiece());
        ServiceManager.getInstance().init(service);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, BoilerplateService.class),
                ServiceManager.getInstance().onBind(new Intent("com.brinorix.android.service")));
        @SuppressWarnings("unchecked")
        AshmemFile<AshmemObject>[] file = new AshmemFile[1];
        Services.getInstance().getClient(activity.getPackageName(), "CounterPiece", new ServiceClientCallback() {
            @Override
            public void onCreate(ServiceClient serviceClient) {
                file[0] = serviceClient.getAshmem(counter());
            }

            @Override
            public void onFailed(String errMsg) {
            }
        });
        Start.settle();

        AshmemFile<?> served = AshmemServices.getInstance().getFiles().get(0);
        ((IntObject) served.getData().getChildren().get(0)).update(7);
        ((StringObject) served.getData().getChildren().get(1)).update("box");
        served.write();
        file[0].read();
        assertEquals(7, ((IntObject) file[0].getData().getChildren().get(0)).getData());
        assertEquals("box", ((StringObject) file[0].getData().getChildren().get(1)).getData());

        View root = activity.findViewById(android.R.id.content);
        Screen.openMenu(root, "展示AshmemFile");
        assertNotNull(Start.text(root, "客户端AshmemFiles"));
        assertNotNull(Start.text(root, "2"));
        Screen.clickRow(root, "counter");
        assertNotNull(Start.text(root, "int"));
        Screen.clickRow(root, "label");
        assertNotNull(Start.text(root, "counter$label"));
        assertNotNull(Start.text(root, "length"));
        Start.click(root, "返回");
        assertNotNull(Start.text(root, "count"));
        Start.click(root, "返回");
        Start.click(root, "返回");

        Start.click(root, "显示AshmemFile");
        assertNotNull(Start.text(root, "服务端AshmemFiles"));
        Screen.clickRow(root, "counter");
        assertNotNull(Start.text(root, "label"));
    }
}
