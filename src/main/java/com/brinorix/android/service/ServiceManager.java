/*
 * Process-wide registry and dispatcher of service pieces behind a bound Android service. Pieces
 * are gathered by simple class name through addPiece, started by init and stopped by destroy
 * through InitializableObject. A binding client gets the control binder from onBind and calls
 * registerClient to attach its own Interface to a piece, which returns the serviceInterface
 * binder. Calls made on that binder are routed by piece name to the piece's onCalled handlers. The
 * ashmem methods on control ask a piece for a shared-memory object once per method name and hand
 * back its descriptor, memory or format.
 */
package com.brinorix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.object.AshmemObject;
import com.brinorix.android.ashmem_service.AshmemManager;
import com.brinorix.android.service_aidl.Interface;
import com.brinorix.android.service_aidl.ServiceInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceManager extends InitializableObject {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static ServiceManager instance;
    /**
     * Lock shared by the three ashmem methods, so that checking for and creating a method's
     * shared-memory file happens once even when clients ask at the same time.
     */
    private static final Object ashmemSignal = new Object();
    /**
     * Keyed by the piece's simple class name, which is the servicePieceName clients send; a second
     * piece with the same simple name replaces the first.
     */
    private final Map<String, ServicePiece> pieces = new HashMap<>();

    /**
     * Binder handed to a client by registerClient. Each method forwards to the ServiceManager
     * method of the same name, which looks up the piece by name.
     */
    private final Interface.Stub serviceInterface = new Interface.Stub() {
        @Override
        public void call(String clientAppId, String servicePieceName, String clientId, String method, String param, com.brinorix.android.service_aidl.Callback callback) {
            ServiceManager.this.call(clientAppId, servicePieceName, clientId, method, param, callback);
        }

        @Override
        public void callBundle(String clientAppId, String servicePieceName, String clientId, String method, Bundle bundle, com.brinorix.android.service_aidl.Callback callback) {
            // Unlike call, the null piece-name check is left to getPiece, which returns null for a
            // null name. A missing piece or a null method means the callback is never invoked.
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece && null != method) {
                servicePiece.onCalledBundle(clientAppId, clientId, method, bundle, new com.brinorix.android.service.Callback(callback));
            }
        }

        @Override
        public String callString(String clientAppId, String servicePieceName, String clientId, String method, String param) {
            return ServiceManager.this.callString(clientAppId, servicePieceName, clientId, method, param);
        }

        @Override
        public int callInt(String clientAppId, String servicePieceName, String clientId, String method, String param) {
            return ServiceManager.this.callInt(clientAppId, servicePieceName, clientId, method, param);
        }

        @Override
        public long callLong(String clientAppId, String servicePieceName, String clientId, String method, String param) {
            return ServiceManager.this.callLong(clientAppId, servicePieceName, clientId, method, param);
        }

        @Override
        public float callFloat(String clientAppId, String servicePieceName, String clientId, String method, String param) {
            return ServiceManager.this.callFloat(clientAppId, servicePieceName, clientId, method, param);
        }

        @Override
        public double callDouble(String clientAppId, String servicePieceName, String clientId, String method, String param) {
            return ServiceManager.this.callDouble(clientAppId, servicePieceName, clientId, method, param);
        }

        @Override
        public boolean callBool(String clientAppId, String servicePieceName, String clientId, String method, String param) {
            return ServiceManager.this.callBool(clientAppId, servicePieceName, clientId, method, param);
        }
    };

    /**
     * Binder returned by onBind. It lets a client register or unregister its Interface with a
     * piece and fetch shared memory; ordinary calls go through serviceInterface instead.
     */
    private final ServiceInterface.Stub control = new ServiceInterface.Stub() {

        @Override
        public Interface registerClient(String clientAppId, String servicePieceName, String clientId, Interface callback) {
            return ServiceManager.this.registerClient(clientAppId, servicePieceName, clientId, callback);
        }

        @Override
        public void unregisterClient(String clientAppId, String servicePieceName, String clientId) throws RemoteException {
            ServiceManager.this.unregisterClient(clientAppId, servicePieceName, clientId);
        }

        @Override
        public ParcelFileDescriptor getAshmemFileDescriptor(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
            return ServiceManager.this.getAshmemFileDescriptor(clientAppId, servicePieceName, callbackId, method, param);
        }

        @Override
        public SharedMemory getAshmem(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
            return ServiceManager.this.getAshmem(clientAppId, servicePieceName, callbackId, method, param);
        }

        @Override
        public String getAshmemFileFormat(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
            return ServiceManager.this.getAshmemFileFormat(clientAppId, servicePieceName, callbackId, method, param);
        }
    };

    private ServiceManager() {

    }

    public static ServiceManager getInstance() {
        if (null == instance) {
            instance = new ServiceManager();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Service context) {
        // Runs onCreate on the pieces gathered so far; a piece added after init is not started by
        // this pass.
        for (Map.Entry<String, ServicePiece> entry : pieces.entrySet()) {
            ServicePiece value = entry.getValue();
            if (value != null) {
                value.onCreate(context);
            }
        }
    }

    @Override
    protected void doDestroyWork(Service context) {
        // Stops every piece with the same Service so each can drop its weak reference.
        for (Map.Entry<String, ServicePiece> entry : pieces.entrySet()) {
            ServicePiece value = entry.getValue();
            if (value != null) {
                value.onDestroy(context);
            }
        }
    }

    public List<ServicePiece> getPieces() {
        // Returns a copy, so callers cannot change the registry through the list.
        return new ArrayList<>(pieces.values());
    }

    void addPiece(ServicePiece piece) {
        if (piece != null) {
            // Key example: a piece of class HealthCheckServicePiece is reached with
            // servicePieceName "HealthCheckServicePiece". Null pieces are ignored.
            pieces.put(piece.getClass().getSimpleName(), piece);
        }
    }

    private ServicePiece getPiece(String servicePieceName) {
        // A null or unknown name yields null; each caller then skips the piece and returns its
        // default.
        if (null != servicePieceName && pieces.containsKey(servicePieceName)) {
            return pieces.get(servicePieceName);
        }
        return null;
    }

    private Interface registerClient(String clientAppId, String servicePieceName, String clientId, Interface callback) {
        final ServicePiece servicePiece = getPiece(servicePieceName);
        if (null != servicePiece) {
            // The proxy records this service's package name as its serviceAppId. This relies on
            // init having run, since getContext returns null before init or after destroy.
            servicePiece.registerClient(getContext().getPackageName(), servicePieceName, clientAppId, clientId, callback);
            // The call binder is returned only when the piece exists, so a client that registers
            // with an unknown piece gets null and has no binder to call through.
            return serviceInterface;
        }
        return null;
    }

    private void unregisterClient(String clientAppId, String servicePieceName, String clientId) {
        final ServicePiece servicePiece = getPiece(servicePieceName);
        if (null != servicePiece) {
            servicePiece.unregisterClient(getContext().getPackageName(), servicePieceName, clientAppId, clientId);
        }
    }

    public ParcelFileDescriptor getAshmemFileDescriptor(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                synchronized (ashmemSignal) {
                    // Files are looked up by method alone. The first piece asked for a method
                    // creates the file, and later requests for that method reuse it whatever piece
                    // or param they name.
                    if (AshmemManager.getInstance().getAshmemFile(method) == null) {
                        // The piece is asked only when no file exists yet. If it returns null,
                        // nothing is cached and the next request asks again.
                        AshmemObject result = servicePiece.onCalledAshmem(clientAppId, callbackId, method, param);
                        if (null != result) {
                            AshmemManager.getInstance().createAshmemFile(result);
                        }
                    }
                }
                // Looked up again outside the lock to get the file just created or already
                // present; null if the piece produced nothing.
                AshmemFile file = AshmemManager.getInstance().getAshmemFile(method);
                if (null != file) {
                    return file.getMemoryFileDescriptor();
                }
            }
        }
        return null;
    }

    public SharedMemory getAshmem(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                synchronized (ashmemSignal) {
                    // Same create-once step as getAshmemFileDescriptor; only the returned view of
                    // the file differs, here the SharedMemory object.
                    if (AshmemManager.getInstance().getAshmemFile(method) == null) {
                        AshmemObject result = servicePiece.onCalledAshmem(clientAppId, callbackId, method, param);
                        if (null != result) {
                            AshmemManager.getInstance().createAshmemFile(result);
                        }
                    }
                }
                AshmemFile file = AshmemManager.getInstance().getAshmemFile(method);
                if (null != file) {
                    return file.getMemory();
                }
            }
        }
        return null;
    }

    public String getAshmemFileFormat(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                synchronized (ashmemSignal) {
                    // Same create-once step; the result here is the JSON form of the stored
                    // object's node rather than the memory itself.
                    if (AshmemManager.getInstance().getAshmemFile(method) == null) {
                        AshmemObject result = servicePiece.onCalledAshmem(clientAppId, callbackId, method, param);
                        if (null != result) {
                            AshmemManager.getInstance().createAshmemFile(result);
                        }
                    }
                }
                AshmemFile file = AshmemManager.getInstance().getAshmemFile(method);
                if (null != file) {
                    return file.getData().getNode().toJson();
                }
            }
        }
        return null;
    }

    public void call(String clientAppId, String servicePieceName, String callbackId, String method, String param, com.brinorix.android.service_aidl.Callback callback) {
        // Calls with a null piece name or method, or to an unknown piece, are dropped, and the
        // client's callback never fires.
        if (null != servicePieceName && null != method) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                // The remote callback is wrapped so the piece can reply with typed values, tagged
                // for ClientCallback to decode.
                servicePiece.onCalled(clientAppId, callbackId, method, param, new com.brinorix.android.service.Callback(callback));
            }
        }
    }

    /**
     * Synchronous calls return the piece's answer directly, or "" when the name, method or piece
     * is missing. The int, long, float, double and bool versions below follow the same rule with 0
     * or false.
     */
    public String callString(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName && null != method) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                return servicePiece.onCalledString(clientAppId, callbackId, method, param);
            }
        }
        return "";
    }

    public int callInt(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName && null != method) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                return servicePiece.onCalledInt(clientAppId, callbackId, method, param);
            }
        }
        return 0;
    }

    public long callLong(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName && null != method) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                return servicePiece.onCalledLong(clientAppId, callbackId, method, param);
            }
        }
        return 0L;
    }

    public float callFloat(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName && null != method) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                return servicePiece.onCalledFloat(clientAppId, callbackId, method, param);
            }
        }
        return 0;
    }

    public double callDouble(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName && null != method) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                return servicePiece.onCalledDouble(clientAppId, callbackId, method, param);
            }
        }
        return 0;
    }

    private boolean callBool(String clientAppId, String servicePieceName, String callbackId, String method, String param) {
        if (null != servicePieceName && null != method) {
            final ServicePiece servicePiece = getPiece(servicePieceName);
            if (null != servicePiece) {
                return servicePiece.onCalledBool(clientAppId, callbackId, method, param);
            }
        }
        return false;
    }

    public IBinder onBind(Intent intent) {
        // Binding succeeds only for intents whose action equals "com.brinorix.android.service";
        // other intents, null intents and null actions get null.
        if (null != intent && null != intent.getAction() && intent.getAction().contentEquals("com.brinorix.android.service")) {
            return control.asBinder();
        }
        return null;
    }

    public boolean onRebind(Intent intent) {
        // Uses the same action test as onBind, so rebinding is accepted for exactly the intents
        // that onBind would serve.
        return null != intent && null != intent.getAction() && intent.getAction().contentEquals("com.brinorix.android.service");
    }

}
