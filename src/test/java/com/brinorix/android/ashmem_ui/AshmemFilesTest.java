/*
 * Serves a small shared-memory tree from a service piece, opens it from a client in the same app,
 * and checks that a write on the service side is read on the client side. It then walks the client
 * and service file browsers level by level, using row clicks and back presses.
 */
package com.brinorix.android.ashmem_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.object.AshmemObject;
import com.brinorix.android.ashmem_entity.object.IntObject;
import com.brinorix.android.ashmem_entity.object.StringObject;
import com.brinorix.android.ashmem_service.AshmemServices;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.service.GatherServicePiecesExecutor;
import com.brinorix.android.service.ServicePiece;
import com.brinorix.android.service_client.ServiceClient;
import com.brinorix.android.service_client.ServiceClientCallback;
import com.brinorix.android.service_client.Services;
import com.brinorix.android.service_ui.ServiceUiTest;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    /**
     * Both sides build the same tree, a counter with an int child count and a string child label,
     * so the client's layout matches the served one.
     */
    private static AshmemObject counter() {
        AshmemObject counter = new AshmemObject("counter");
        counter.addChild(new IntObject("count"));
        counter.addChild(new StringObject("label", 16));
        return counter;
    }

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void theClientAndServiceFilesAreListedAsATreeThatOpensLevelByLevel() {
        Activity activity = Start.launch().get();
        View root = ServiceUiTest.serve(activity);
        new GatherServicePiecesExecutor().shoot(new CounterPiece());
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
        // Runs the posted work so the client connects and onCreate fills file[0] before it is
        // read.
        Start.settle();

        // The first file the service side holds; its children keep the order from counter(), with
        // count at 0 and label at 1.
        AshmemFile<?> served = AshmemServices.getInstance().getFiles().get(0);
        ((IntObject) served.getData().getChildren().get(0)).update(7);
        ((StringObject) served.getData().getChildren().get(1)).update("box");
        served.write();
        // The client reads the values the service wrote, 7 and box, through the shared file.
        file[0].read();
        assertEquals(7, ((IntObject) file[0].getData().getChildren().get(0)).getData());
        assertEquals("box", ((StringObject) file[0].getData().getChildren().get(1)).getData());

        Screen.openMenu(root, "展示AshmemFile");
        assertNotNull(Start.text(root, "客户端AshmemFiles"));
        assertNotNull(Start.text(root, "2"));
        Screen.clickRow(root, "counter");
        assertNotNull(Start.text(root, "int"));
        Screen.clickRow(root, "label");
        // A child's full name joins its parent's name and its own with a dollar sign.
        assertNotNull(Start.text(root, "counter$label"));
        assertNotNull(Start.text(root, "length"));
        // The first back returns to the counter level, where count shows; the next two leave the
        // client browser.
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
