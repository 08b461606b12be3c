/*
 * Checks the client side of the service framework in a single process. A BoilerplateService is
 * built and EchoPiece is registered with it. Robolectric is then told to hand that service's
 * binder to any bind of its component. Services.getClient connects by package and piece name and
 * passes a ServiceClient to its callback. Each typed call returns EchoPiece's answer directly, the
 * bundle call answers at once through the Callback, and the string call answers after a one-second
 * delay. InterfaceTest reuses EchoPiece.
 */
package com.brinorix.android.service_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brinorix.android.boilerplate.BoilerplateService;
import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.service.GatherServicePiecesExecutor;
import com.brinorix.android.service.ServicePiece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * A piece as an app on the framework writes one: an answer of each type, and a callback that
     * answers a second later.
     */
    public static class EchoPiece extends ServicePiece {
        @Override
        public String onCalledString(String clientAppId, String method, String param) {
            return method + ":" + param;
        }

        @Override
        public int onCalledInt(String clientAppId, String method, String param) {
            // A null param would throw here; the test always passes a text, "abc" giving 3.
            return param.length();
        }

        @Override
        public long onCalledLong(String clientAppId, String method, String param) {
            // A value above 32 bits, so a truncated long would show.
            return 1L << 40;
        }

        @Override
        public float onCalledFloat(String clientAppId, String method, String param) {
            return 1.5f;
        }

        @Override
        public double onCalledDouble(String clientAppId, String method, String param) {
            return 2.25;
        }

        @Override
        public boolean onCalledBool(String clientAppId, String method, String param) {
            return "yes".equals(param);
        }

        @Override
        public void onCalledBundle(String clientAppId, String callbackId, String method, Bundle bundle, com.brinorix.android.service.Callback callback) {
            // Answers synchronously, before the call returns: method "pack" with name "box" and
            // count 3 gives "pack:box3".
            callback.onResult(method + ":" + bundle.getString("name") + bundle.getInt("count"));
        }

        @Override
        public void onCalled(String clientAppId, String method, String param, com.brinorix.android.service.Callback callback) {
            // Answers a second later on the main looper with an int: "21" gives 42, and a param
            // that is not a number throws inside the posted task.
            new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onResult(2 * Integer.parseInt(param)), 1000);
        }
    }

    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();
    /**
     * The service action limited to this app's package, the same intent used to build and bind the
     * service.
     */
    private final Intent bind = new Intent("com.brinorix.android.service").setPackage(pkg);
    private IBinder binder;

    /**
     * Held here, as the system holds a running service: the service side keeps it weakly.
     */
    private static BoilerplateService service;

    @Before
    public void startService() {
        service = Robolectric.buildService(BoilerplateService.class, bind).create().get();
        new GatherServicePiecesExecutor().shoot(new EchoPiece());
        // onBind is called directly to get the binder that Robolectric later hands to the client's
        // bind.
        binder = service.onBind(bind);
        Start.settle();
    }

    private final List<String> answers = new ArrayList<>();

    /**
     * String answers are stored as they are and int answers with an "int " prefix, so the list
     * shows which overload ran.
     */
    private final Callback callback = new Callback() {
        @Override
        protected void onResult(int code, String message, String data) {
            answers.add(data);
        }

        @Override
        protected void onResult(int code, String message, int data) {
            answers.add("int " + data);
        }
    };

    @Test
    public void aCallOfEachTypeReachesTheNamedPieceOverTheBinderAndACallbackAnswersLater() {
        // Any bind to BoilerplateService in this package receives the binder taken in
        // startService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(pkg, BoilerplateService.class.getName()), binder);
        // A one-element array lets the anonymous callback hand the client out.
        ServiceClient[] client = new ServiceClient[1];
        Services.getInstance().getClient(pkg, "EchoPiece", new ServiceClientCallback() {
            @Override
            public void onCreate(ServiceClient serviceClient) {
                client[0] = serviceClient;
            }

            @Override
            public void onFailed(String errMsg) {
                answers.add(errMsg);
            }
        });
        // Settling lets the connection complete so client[0] is set; a failure would instead add
        // its message to answers, which the later equality checks would catch.
        Start.settle();

        assertEquals("greet:bob", client[0].callString("greet", "bob"));
        assertEquals(3, client[0].callInt("length", "abc"));
        assertEquals(1L << 40, client[0].callLong("big"));
        assertEquals(1.5f, client[0].callFloat("half"), 0);
        assertEquals(2.25, client[0].callDouble("quarter"), 0);
        assertTrue(client[0].callBool("ok", "yes"));
        Bundle bundle = new Bundle();
        bundle.putString("name", "box");
        bundle.putInt("count", 3);
        client[0].callBundle("pack", bundle, callback);
        client[0].call("twice", "21", callback);
        // Only the bundle answer is in so far, because the string call's answer is still waiting
        // in the looper.
        assertEquals(List.of("pack:box3"), answers);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("pack:box3", "int 42"), answers);
    }
}
