/*
 * Checks that when two installed apps answer the same service action, getClient shows a chooser
 * listing each service as class[package], and the bind goes to the one the user picks. The package
 * manager is given two services, each with an intent filter for the action, after serve() from
 * ServiceUiTest has set up the local service side.
 */
package com.brinorix.android.service_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.service_client.ServiceClient;
import com.brinorix.android.service_client.ServiceClientCallback;
import com.brinorix.android.service_client.Services;
import com.brinorix.android.ui.widget.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultChooseServiceUiTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void whenSeveralServicesAnswerTheChosenOneIsBound() {
        Activity activity = Start.launch().get();
        View root = ServiceUiTest.serve(activity);
        for (String app : new String[]{"com.example.scale", "com.example.printer"}) {
            ComponentName service = new ComponentName(app, app + ".DeviceService");
            // Both the service and its intent filter are registered, so a query for the action
            // finds both apps.
            shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
            shadowOf(activity.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.example.device"));
        }
        ServiceClient[] client = new ServiceClient[1];
        Services.getInstance().getClient("com.example.device", "HealthCheckServicePiece", new ServiceClientCallback() {
            @Override
            public void onCreate(ServiceClient serviceClient) {
                client[0] = serviceClient;
            }

            @Override
            public void onFailed(String errMsg) {
            }
        });
        Start.settle();

        assertNotNull(Start.text(root, "选择你要链接的服务"));
        assertNotNull(Start.text(root, "com.example.scale.DeviceService[com.example.scale]"));
        // The second entry is picked, not the first, so the bound package shows that the choice
        // itself was used.
        Screen.clickRow(root, "com.example.printer.DeviceService[com.example.printer]");
        Start.click(root, "确定");
        // The started service intent carries the chosen package.
        assertEquals("com.example.printer", shadowOf(activity.getApplication()).getNextStartedService().getPackage());
        // The client keeps the piece name it was asked for, whichever app was chosen.
        assertEquals("HealthCheckServicePiece", client[0].getPieceName());
    }
}
