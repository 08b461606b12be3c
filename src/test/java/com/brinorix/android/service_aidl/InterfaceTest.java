/*
 * Calls the service's AIDL interfaces as another process would. Each binder is wrapped by
 * remote(), so asInterface builds a proxy and every call and reply is marshalled through Parcels.
 * The control interface registers a client for EchoPiece, and the typed calls return their answers
 * directly. The bundle and string calls answer through a Callback binder that is wrapped the same
 * way. The string call's answer only arrives once the main looper has run for a second.
 */
package com.brinorix.android.service_aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.brinorix.android.boilerplate.BoilerplateService;
import com.brinorix.android.service.GatherServicePiecesExecutor;
import com.brinorix.android.service_client.ServicesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterfaceTest {

    /**
     * Held here, as the system holds a running service: the service side keeps it weakly.
     */
    private static BoilerplateService service;

    /**
     * A binder of another process: its transactions go through parcels, and it has no local
     * object to hand out.
     */
    private static IBinder remote(IBinder local) {
        // A plain Binder has no interface attached, so its queryLocalInterface gives null and
        // Stub.asInterface falls back to the parcel proxy.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Each transaction is forwarded unchanged to the real binder, whose stub
                // unmarshals it on the other side.
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void fromAnotherProcessTheCallsAndTheirAnswersCrossAsParcels() throws RemoteException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent bind = new Intent("com.brinorix.android.service").setPackage(pkg);
        service = Robolectric.buildService(BoilerplateService.class, bind).create().get();
        // EchoPiece has to be registered with the service before any call names it.
        new GatherServicePiecesExecutor().shoot(new ServicesTest.EchoPiece());

        ServiceInterface control = ServiceInterface.Stub.asInterface(remote(service.onBind(bind)));
        // The interface returned by registerClient is wrapped too, so the calls below also cross
        // as parcels.
        Interface calls = Interface.Stub.asInterface(remote(control.registerClient(pkg, "EchoPiece", "client", null).asBinder()));
        assertEquals("greet:bob", calls.callString(pkg, "EchoPiece", "client", "greet", "bob"));
        assertEquals(3, calls.callInt(pkg, "EchoPiece", "client", "length", "abc"));
        // 1L << 40 needs more than 32 bits, so a long cut down on the way would fail here.
        assertEquals(1L << 40, calls.callLong(pkg, "EchoPiece", "client", "big", null));
        assertEquals(1.5f, calls.callFloat(pkg, "EchoPiece", "client", "half", null), 0);
        assertEquals(2.25, calls.callDouble(pkg, "EchoPiece", "client", "quarter", null), 0);
        assertTrue(calls.callBool(pkg, "EchoPiece", "client", "ok", "yes"));

        List<String> answers = new ArrayList<>();
        Callback answer = Callback.Stub.asInterface(remote(new Callback.Stub() {
            @Override
            public void onResult(int code, String message, String data, int dataType) {
                answers.add(data + "/" + dataType);
            }
        }));
        Bundle bundle = new Bundle();
        bundle.putString("name", "box");
        bundle.putInt("count", 3);
        calls.callBundle(pkg, "EchoPiece", "client", "pack", bundle, answer);
        calls.call(pkg, "EchoPiece", "client", "twice", "21", answer);
        // The twice call answers from a post delayed by one second, so the looper must be advanced
        // that far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // dataType is 0 for the bundle's string answer and 1 for the int answer of twice: 2 * 21 =
        // 42.
        assertEquals(List.of("pack:box3/0", "42/1"), answers);
    }
}
