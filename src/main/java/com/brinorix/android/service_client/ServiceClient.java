/*
 * Client-side handle for one registered piece of a remote service, working over Binder in both
 * directions. For outgoing requests, the call, callBundle and typed call methods send the caller's
 * app id, piece name and client id to the Interface the service returned at registration. For
 * incoming requests, the class is itself an Interface stub that the service calls, and it forwards
 * those calls to the ServiceCallHandler. ServiceConnection.createClient sets the control and
 * interface binders; on disconnect both are cleared, so later calls fall back to default results.
 */
package com.brinorix.android.service_client;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;

import com.brinorix.android.ashmem_client.AshmemClients;
import com.brinorix.android.ashmem_client.AshmemProvider;
import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.object.AshmemObject;
import com.brinorix.android.service_aidl.Interface;
import com.brinorix.android.service_aidl.ServiceInterface;

public class ServiceClient extends Interface.Stub {

    /**
     * Generated by ServiceConnection.createClient and sent with every outgoing call so the service
     * can tell this client apart from others on the same piece.
     */
    private final String clientId;
    private final String appId;
    private final String serviceAppId;
    private final String pieceName;

    /**
     * Control binder copied from the owning ServiceConnection when the client is created; only
     * getAshmem uses it. Null before setup and after a matching disconnect.
     */
    private ServiceInterface serviceControl;
    /**
     * Per-client interface the service returned from registerClient; every outgoing call is
     * skipped while it is null.
     */
    private Interface serviceInterface;

    private OnDisconnectCallback onDisconnectCallback;

    /**
     * Receives calls the service makes into this client; while null, incoming async calls are
     * dropped and typed ones return defaults.
     */
    private ServiceCallHandler serviceCallHandler;

    ServiceClient(String clientId, String appId, String serviceAppId, String pieceName) {
        this.clientId = clientId;
        this.appId = appId;
        this.serviceAppId = serviceAppId;
        this.pieceName = pieceName;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getServiceAppId() {
        return this.serviceAppId;
    }

    public String getPieceName() {
        return this.pieceName;
    }

    /**
     * Reacts only when the disconnected component's package equals serviceAppId. Clearing both
     * binders makes later calls return defaults instead of touching a dead binder, and then the
     * hook below runs.
     */
    void onServiceDisconnected(ComponentName componentName) {
        if (componentName != null && componentName.getPackageName() != null && componentName.getPackageName().equals(serviceAppId)) {
            serviceControl = null;
            serviceInterface = null;
            onServiceDisconnected();
        }
    }

    /**
     * Overridable hook; by default it notifies the disconnect callback, if one is set, with this
     * client.
     */
    protected void onServiceDisconnected() {
        if (onDisconnectCallback != null) onDisconnectCallback.onDisconnect(this);
    }

    public void setDisconnectCallback(OnDisconnectCallback callback) {
        this.onDisconnectCallback = callback;
    }


    /**
     * Delegates to the Services singleton, keyed by serviceAppId rather than by this client.
     */
    public void stopService() {
        Services.getInstance().stopService(serviceAppId);
    }

    public void setServiceControl(ServiceInterface serviceControl) {
        this.serviceControl = serviceControl;
    }

    public void setServiceInterface(Interface serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

    public void setServiceCallHandler(ServiceCallHandler handler) {
        this.serviceCallHandler = handler;
    }

    /**
     * Fire-and-forget with empty params. All overloads below funnel into the three-argument call;
     * the Param overloads serialize with toJson, so params must not be null there.
     */
    public void call(String method) {
        call(method, EMPTY_STRING, null);
    }

    public void call(String method, Callback callback) {
        call(method, EMPTY_STRING, callback);
    }

    public void call(String method, Param params) {
        call(method, params.toJson(), null);
    }

    public void call(String method, Param params, Callback callback) {
        call(method, params.toJson(), callback);
    }

    public void call(String method, String params) {
        call(method, params, null);
    }

    /**
     * Sends nothing when unbound or when method is null. A non-null callback is adapted into an
     * AIDL Callback stub so the service's result crosses Binder back to it; with no callback the
     * service receives null. Remote failures are printed and swallowed, and the callback is then
     * never invoked.
     */
    public void call(String method, String params, final Callback callback) {
        if (serviceInterface != null && method != null) {
            try {
                if (callback != null) {
                    serviceInterface.call(appId, pieceName, clientId, method, params, new com.brinorix.android.service_aidl.Callback.Stub() {
                        @Override
                        public void onResult(int code, String message, String dataJsonStr, int dataType) {
                            callback.onResult(code, message, dataJsonStr, dataType);
                        }
                    });
                } else {
                    serviceInterface.call(appId, pieceName, clientId, method, params, null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void callBundle(String method, Bundle bundle) {
        callBundle(method, bundle, null);
    }

    /**
     * Same flow as the string call, but the Bundle is passed through unchanged; the null-method
     * check, the unbound check and the exception handling match.
     */
    public void callBundle(String method, Bundle bundle, final Callback callback) {
        if (serviceInterface != null && method != null) {
            try {
                if (callback != null) {
                    serviceInterface.callBundle(appId, pieceName, clientId, method, bundle, new com.brinorix.android.service_aidl.Callback.Stub() {
                        @Override
                        public void onResult(int code, String message, String dataJsonStr, int dataType) {
                            callback.onResult(code, message, dataJsonStr, dataType);
                        }
                    });
                } else {
                    serviceInterface.callBundle(appId, pieceName, clientId, method, bundle, null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * The typed no-param variants pass null params, whereas call passes an empty string.
     */
    public String callString(String method) {
        return callString(method, null);
    }

    public int callInt(String method) {
        return callInt(method, null);
    }

    public long callLong(String method) {
        return callLong(method, null);
    }

    public float callFloat(String method) {
        return callFloat(method, null);
    }

    public double callDouble(String method) {
        return callDouble(method, null);
    }

    /**
     * Blocking call that returns the empty string when unbound or when the remote call throws, so
     * a real empty result can't be told apart from a failure. Unlike call, method is not checked
     * for null.
     */
    public String callString(String method, String params) {
        String result = EMPTY_STRING;
        if (serviceInterface != null) {
            try {
                result = serviceInterface.callString(appId, pieceName, clientId, method, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same pattern as callString; 0 is both the unbound or failure default and a possible real
     * result.
     */
    public int callInt(String method, String params) {
        int result = 0;
        if (serviceInterface != null) {
            try {
                result = serviceInterface.callInt(appId, pieceName, clientId, method, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public long callLong(String method, String params) {
        long result = 0;
        if (serviceInterface != null) {
            try {
                result = serviceInterface.callLong(appId, pieceName, clientId, method, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public float callFloat(String method, String params) {
        float result = 0;
        if (serviceInterface != null) {
            try {
                result = serviceInterface.callFloat(appId, pieceName, clientId, method, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public double callDouble(String method, String params) {
        double result = 0;
        if (serviceInterface != null) {
            try {
                result = serviceInterface.callDouble(appId, pieceName, clientId, method, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public boolean callBool(String method) {
        return callBool(method, null);
    }

    /**
     * Returns false when unbound or on a remote exception.
     */
    public boolean callBool(String method, String params) {
        boolean result = false;
        if (serviceInterface != null) {
            try {
                result = serviceInterface.callBool(appId, pieceName, clientId, method, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Uses an empty string for params; the Param overload also maps null to the empty string.
     */
    public <T extends AshmemObject> AshmemFile<T> getAshmem(T ashmemObject) {
        return getAshmem(ashmemObject, EMPTY_STRING);
    }

    public <T extends AshmemObject> AshmemFile<T> getAshmem(T ashmemObject, Param ashmemParams) {
        return getAshmem(ashmemObject, ashmemParams != null ? ashmemParams.toJson() : EMPTY_STRING);
    }

    /**
     * Returns null without serviceControl. Otherwise AshmemClients resolves the file for
     * serviceAppId and, as needed, queries the provider below. Each provider lookup calls
     * serviceControl with this client's identity and the same ashmemParams, and returns null if it
     * throws. Any exception from AshmemClients also yields null.
     */
    public <T extends AshmemObject> AshmemFile<T> getAshmem(T ashmemObject, final String ashmemParams) {
        if (serviceControl != null) {
            AshmemFile<T> result = null;
            try {
                result = AshmemClients.getInstance().getAshmemFile(serviceAppId, ashmemObject, new AshmemProvider() {
                    @Override
                    public String getAshmemFileFormat(String fileName) {
                        try {
                            return serviceControl.getAshmemFileFormat(appId, pieceName, clientId, fileName, ashmemParams);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public ParcelFileDescriptor getAshmemFileDescriptor(String fileName) {
                        try {
                            return serviceControl.getAshmemFileDescriptor(appId, pieceName, clientId, fileName, ashmemParams);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public SharedMemory getAshmem(String fileName) {
                        try {
                            return serviceControl.getAshmem(appId, pieceName, clientId, fileName, ashmemParams);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return null;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }
        return null;
    }

    /**
     * Incoming from the service: forwards to the handler with the AIDL callback wrapped in a
     * ServiceCallback. With no handler the call is ignored and the callback never fires.
     */
    @Override
    public void call(String appId, String pieceName, String clientId, String method, String params, final com.brinorix.android.service_aidl.Callback callback) throws RemoteException {
        if (serviceCallHandler != null) {
            serviceCallHandler.onCalled(appId, pieceName, clientId, method, params, new ServiceCallback(callback));
        }
    }

    @Override
    public void callBundle(String appId, String pieceName, String clientId, String method, Bundle bundle, final com.brinorix.android.service_aidl.Callback callback) throws RemoteException {
        if (serviceCallHandler != null) {
            serviceCallHandler.onCalledBundle(appId, pieceName, clientId, method, bundle, new ServiceCallback(callback));
        }
    }

    /**
     * Incoming typed calls return the handler's result, or the empty string, 0 or false when no
     * handler is set.
     */
    @Override
    public String callString(String appId, String pieceName, String clientId, String method, String params) {
        if (serviceCallHandler != null) {
            return serviceCallHandler.onCalledString(appId, pieceName, clientId, method, params);
        } else {
            return "";
        }
    }

    @Override
    public int callInt(String appId, String pieceName, String clientId, String method, String params) {
        if (serviceCallHandler != null) {
            return serviceCallHandler.onCalledInt(appId, pieceName, clientId, method, params);
        } else {
            return 0;
        }
    }

    @Override
    public long callLong(String appId, String pieceName, String clientId, String method, String params) {
        if (serviceCallHandler != null) {
            return serviceCallHandler.onCalledLong(appId, pieceName, clientId, method, params);
        } else {
            return 0;
        }
    }

    @Override
    public float callFloat(String appId, String pieceName, String clientId, String method, String params) {
        if (serviceCallHandler != null) {
            return serviceCallHandler.onCalledFloat(appId, pieceName, clientId, method, params);
        } else {
            return 0;
        }
    }

    @Override
    public double callDouble(String appId, String pieceName, String clientId, String method, String params) {
        if (serviceCallHandler != null) {
            return serviceCallHandler.onCalledDouble(appId, pieceName, clientId, method, params);
        } else {
            return 0;
        }
    }

    @Override
    public boolean callBool(String appId, String pieceName, String clientId, String method, String params) {
        if (serviceCallHandler != null) {
            return serviceCallHandler.onCalledBool(appId, pieceName, clientId, method, params);
        } else {
            return false;
        }
    }

    /**
     * Default params for calls and ashmem requests made without them.
     */
    private static final String EMPTY_STRING = "";

}
