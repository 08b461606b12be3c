/*
 * Handle a service piece keeps for one registered client, holding the ids it was registered under
 * and the client's remote Interface. Each call method forwards the method name and parameter to
 * that Interface together with this proxy's service app id, piece name and client id, so the
 * client can tell which piece is talking. When the Interface or method name is null, or the remote
 * call throws, every method does nothing and returns a zero-like default.
 */
package com.brinorix.android.service;

import com.brinorix.android.service_aidl.Interface;

public final class ClientProxy {
    private final String serviceAppId;
    private final String servicePieceName;
    private final String clientAppId;
    private final String clientId;
    /**
     * Remote object supplied by the client at registration; all calls below go through it. When it
     * is null, the calls are skipped.
     */
    private final Interface client;

    ClientProxy(String serviceAppId, String servicePieceName, String clientAppId, String clientId, Interface client) {
        this.serviceAppId = serviceAppId;
        this.servicePieceName = servicePieceName;
        this.clientAppId = clientAppId;
        this.clientId = clientId;
        this.client = client;
    }

    public String getClientAppId() {
        return clientAppId;
    }

    public String getServiceAppId() {
        return serviceAppId;
    }

    public String getServicePieceName() {
        return servicePieceName;
    }

    public String getClientId() {
        return clientId;
    }

    public Interface getClient() {
        return client;
    }

    public void call(String method, String param) {
        call(method, param, null);
    }

    /**
     * Asynchronous form: the reply arrives later on the binder Stub below, which forwards code,
     * type, data and tag to the given ClientCallback for decoding. A null callback still sends the
     * call, and any reply is then ignored.
     */
    public void call(String method, String param, final ClientCallback callback) {
        if (client != null && method != null) {
            try {
                client.call(serviceAppId, servicePieceName, clientId, method, param, new com.brinorix.android.service_aidl.Callback.Stub() {
                    @Override
                    public void onResult(int code, String type, String data, int messageType) {
                        if (null != callback) {
                            callback.onResult(code, type, data, messageType);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The synchronous forms return the remote result directly. On a null Interface, a null method
     * or any exception they return "", 0, 0L, 0f, 0.0 or false, which callers cannot tell apart
     * from a real zero-valued answer.
     */
    public String callString(String method, String param) {
        if (client != null && method != null) {
            try {
                return client.callString(serviceAppId, servicePieceName, clientId, method, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public int callInt(String method, String param) {
        if (client != null && method != null) {
            try {
                return client.callInt(serviceAppId, servicePieceName, clientId, method, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long callLong(String method, String param) {
        if (client != null && method != null) {
            try {
                return client.callLong(serviceAppId, servicePieceName, clientId, method, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public float callFloat(String method, String param) {
        if (client != null && method != null) {
            try {
                return client.callFloat(serviceAppId, servicePieceName, clientId, method, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public double callDouble(String method, String param) {
        if (client != null && method != null) {
            try {
                return client.callDouble(serviceAppId, servicePieceName, clientId, method, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public boolean callBool(String method, String param) {
        if (client != null && method != null) {
            try {
                return client.callBool(serviceAppId, servicePieceName, clientId, method, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
