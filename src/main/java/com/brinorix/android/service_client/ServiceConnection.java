/*
 * Manages the Binder connection from this app to one service app and creates the clients that talk
 * to it. bindService resolves which package to bind, arms a 3000 ms timeout on the main looper,
 * then starts and binds the service. onServiceConnected cancels the timeout, stores the control
 * interface and reports onConnected. createClient only works after that: it registers each client
 * with the service and keeps it in a map by client id. On disconnect every client is told, the map
 * is cleared and the control is dropped.
 */
package com.brinorix.android.service_client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.brinorix.android.service_aidl.Interface;
import com.brinorix.android.service_aidl.ServiceInterface;
import com.brinorix.android.service_client.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ServiceConnection {

    private final String appId;
    private final String serviceAppId;

    private final ServiceConnectionCallback callback;
    /**
     * Clients created through this connection, keyed by generated client id; emptied on
     * disconnect, but not on unbind.
     */
    private final Map<String, ServiceClient> clients;
    /**
     * A single platform connection object is reused for bind and unbind, so unbindService matches
     * the earlier bindService.
     */
    private final android.content.ServiceConnection connection;
    private ServiceInterface serviceControl;
    private final Random random;
    /**
     * Runs on the main looper; a pending message means a connection attempt is still within its
     * timeout.
     */
    private final Handler timeoutHandler;

    ServiceConnection(String appId, String serviceAppId, ServiceConnectionCallback callback) {
        this.appId = appId;
        this.serviceAppId = serviceAppId;
        this.callback = callback;
        this.clients = new HashMap<>();
        this.connection = new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Cancel the timeout first so it can't fire after a successful connect.
                removeTimeoutMessage();
                serviceControl = ServiceInterface.Stub.asInterface(iBinder);
                if (ServiceConnection.this.callback != null)
                    ServiceConnection.this.callback.onConnected(ServiceConnection.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Each client checks the component's package itself before clearing its binders.
                for (Map.Entry<String, ServiceClient> entry : clients.entrySet()) {
                    entry.getValue().onServiceDisconnected(componentName);
                }
                clients.clear();
                serviceControl = null;
                if (ServiceConnection.this.callback != null)
                    ServiceConnection.this.callback.onDisconnect(ServiceConnection.this);
            }
        };

        this.random = new Random();
        this.timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onConnectServiceTimeout();
            }
        };
    }

    public ServiceInterface getInterface() {
        return serviceControl;
    }

    /**
     * Needs a live control binder; otherwise registerClient returns null, and so does this method.
     * It also returns null for a null or empty pieceName. The id format is ServiceClient_<current
     * millis>_<0..9999>. The client itself is passed to the service as its incoming Interface, and
     * the service's returned Interface becomes the client's outgoing one.
     */
    public ServiceClient createClient(String pieceName) {
        ServiceClient serviceClient = null;
        if (pieceName != null && pieceName.length() > 0) {
            String clientId = "ServiceClient_"
                    + System.currentTimeMillis()
                    + "_"
                    + random.nextInt(10000);
            serviceClient = new ServiceClient(clientId, appId, serviceAppId, pieceName);
            Interface serviceInterface = registerClient(pieceName, clientId, serviceClient);
            if (serviceInterface != null) {
                serviceClient.setServiceControl(serviceControl);
                serviceClient.setServiceInterface(serviceInterface);
                clients.put(clientId, serviceClient);
            } else {
                serviceClient = null;
            }
        }
        return serviceClient;
    }

    public String getAppId() {
        return appId;
    }

    public String getServiceAppId() {
        return serviceAppId;
    }

    /**
     * Looks up services that answer an intent whose action is serviceAppId. One match binds that
     * package. Several matches become ServiceInfo entries with label and launcher icon for the
     * Services chooser. No match falls back to binding serviceAppId as a package name. Failures
     * are printed and swallowed.
     */
    public void bindService(final Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(serviceAppId);
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent, 0);
                if (resolveInfos != null && resolveInfos.size() > 0) {
                    if (resolveInfos.size() == 1) {
                        ResolveInfo resolveInfo = resolveInfos.get(0);
                        sendTimeoutMessage();
                        startAndBindService(context, resolveInfo.serviceInfo.packageName);
                    } else {
                        // No timeout runs while the chooser is open; it is armed only once a
                        // service is chosen.
                        removeTimeoutMessage();
                        PackageManager pm = context.getPackageManager();
                        List<ServiceInfo> serviceInfoList = new ArrayList<>();
                        for (ResolveInfo resolveInfo : resolveInfos) {
                            String label = resolveInfo.loadLabel(pm).toString();
                            String name = resolveInfo.serviceInfo.name;
                            String packageName = resolveInfo.serviceInfo.packageName;
                            String processName = resolveInfo.serviceInfo.processName;
                            serviceInfoList.add(new ServiceInfo(label, name, packageName, processName, PackageUtil.getLauncherIcon(pm, packageName)));
                        }
                        Services.getInstance().chooseService(serviceInfoList, new ChooseServiceCallback() {
                            @Override
                            public void onServiceChosen(ServiceInfo serviceInfo) {
                                if (serviceInfo != null) {
                                    sendTimeoutMessage();
                                    startAndBindService(context, serviceInfo.getPackageName());
                                } else {
                                    System.out.println("有多个服务满足条件：" + serviceAppId);
                                }
                            }
                        });
                    }
                } else {
                    sendTimeoutMessage();
                    startAndBindService(context, serviceAppId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Starts the service first because bindService is called with flags 0, which does not create
     * the service. On API 26 and above it must be started as a foreground service.
     */
    private void startAndBindService(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.setAction("com.brinorix.android.service");
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        context.bindService(intent, this.connection, 0);
    }

    /**
     * Clears serviceControl but leaves the clients and their binders in place; unbinding does not
     * deliver onServiceDisconnected, so the disconnect callback is not triggered.
     */
    public void unbindService(Context context) {
        if (context != null && this.connection != null) {
            try {
                context.unbindService(this.connection);
                this.serviceControl = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private Interface registerClient(String pieceName, String clientId, Interface serviceInterface) {
        if (serviceControl != null) {
            Interface result = null;
            try {
                result = serviceControl.registerClient(appId, pieceName, clientId, serviceInterface);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }
        return null;
    }

    /**
     * Unregisters every client with the service; one thrown call stops the loop for the rest. The
     * clients stay in the map.
     */
    public void unregister() {
        if (serviceControl != null) {
            try {
                for (Map.Entry<String, ServiceClient> entry : clients.entrySet()) {
                    ServiceClient client = entry.getValue();
                    serviceControl.unregisterClient(appId, client.getPieceName(), client.getClientId());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void onConnectServiceTimeout() {
        if (callback != null) callback.onConnectTimeout(this);
    }


    /**
     * Locks on a static object, which is shared by all ServiceConnection instances.
     */
    private void removeTimeoutMessage() {
        synchronized (signal) {
            if (timeoutHandler.hasMessages(Message_What))
                timeoutHandler.removeMessages(Message_What);
        }
    }

    /**
     * Replaces any pending timeout, so only one is armed at a time.
     */
    private void sendTimeoutMessage() {
        removeTimeoutMessage();
        synchronized (signal) {
            timeoutHandler.sendEmptyMessageDelayed(Message_What, TIMEOUT_DELAY);
        }
    }

    private static final int Message_What = 1;
    /**
     * Connection timeout in milliseconds.
     */
    private static final long TIMEOUT_DELAY = 3000;
    private static final Object signal = new Object();

}
