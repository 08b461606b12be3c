/*
 * Singleton client that connects this app to other apps' services that answer the
 * com.brinorix.android.service action, and hands out ServiceClient objects for named service
 * pieces. getClient queues each request under the target app id. The first request for an id that
 * has no connection starts a bind, and later requests wait in the queue. The shared
 * ServiceConnectionCallback routes connect, disconnect and timeout events back here. The handlers
 * drain the queue for that id and give each callback either a client or an error. All three maps
 * are guarded by the static signal lock, and the Context stored at initialisation is needed before
 * any binding or package query.
 */
package com.brinorix.android.service_client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.service_client.utils.PackageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Services extends InitializableObject {
    /**
     * One static lock guards connections, connectingFlags and requests; getClient's nested
     * synchronized blocks on it are fine because Java monitors are reentrant.
     */
    private static final Object signal = new Object();
    private static Services instance = null;

    /**
     * Held weakly so the singleton does not keep the Context alive; getContext returns null once
     * it is collected or after destroy.
     */
    private WeakReference<Context> contextReference = null;

    /**
     * This app's package name, set in doInitialWork and passed as the first argument of every
     * ServiceConnection this class creates.
     */
    private String appId = null;

    /**
     * One callback shared by every connection; each event carries its connection, so the handlers
     * find their state through that connection's service app id.
     */
    private final ServiceConnectionCallback serviceConnectionCallback = new ServiceConnectionCallback() {
        @Override
        public void onConnected(ServiceConnection connection) {
            onServiceConnected(connection);
        }

        @Override
        public void onDisconnect(ServiceConnection connection) {
            onServiceDisconnected(connection);
        }

        @Override
        public void onConnectTimeout(ServiceConnection connection) {
            onConnectServiceTimeout(connection);
        }
    };

    /**
     * At most one live connection per service app id; entries are added on connect and removed on
     * disconnect or destroy.
     */
    private final Map<String, ServiceConnection> connections = new HashMap<>();

    /**
     * True while a bind for that id is in progress, so concurrent getClient calls start only one
     * bind.
     */
    private final Map<String, Boolean> connectingFlags = new HashMap<>();

    /**
     * Requests waiting for a connection, kept per id in arrival order, until a connect or a
     * timeout drains them.
     */
    private final Map<String, List<ServiceClientRequest>> requests = new HashMap<>();

    /**
     * When null, chooseService answers with a null choice instead of showing anything.
     */
    private ChooseServiceUi chooseServiceUi = null;

    private Services() {

    }

    public static Services getInstance() {
        if (instance == null) {
            instance = new Services();
        }
        return instance;
    }

    /**
     * Returns false without querying when the Context is gone.
     */
    public boolean hasService(String packageName) {
        boolean hasService = false;
        final Context context = getContext();
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.brinorix.android.service");
            intent.setAction(packageName);
            final PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryIntentServices(intent, 0);
            if (resolveInfos != null && resolveInfos.size() > 0) {
                hasService = true;
            } else {
                // Fall back to looking up the service action within the given package
                Intent i = new Intent();
                i.setAction("com.brinorix.android.service");
                i.setPackage(packageName);
                resolveInfos = pm.queryIntentServices(i, 0);
                if (resolveInfos != null) {
                    if (resolveInfos.size() > 0) {
                        hasService = true;
                    }
                }
            }
        }
        return hasService;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void doInitialWork(Context context) {
        this.contextReference = new WeakReference<>(context);

        appId = context.getPackageName();

        // Reports INITED under the name from getLibraryName, only after the context and appId are
        // in place.
        LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
    }

    @Override
    protected void doDestroyWork(Context context) {
        // Every open connection is unregistered before the map is cleared; pending requests and
        // connecting flags are left untouched.
        for (Map.Entry<String, ServiceConnection> entry : connections.entrySet()) {
            ServiceConnection connection = entry.getValue();
            connection.unregister();
        }

        connections.clear();

        contextReference.clear();
        contextReference = null;
    }

    private Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        } else {
            return null;
        }
    }

    /**
     * Null or empty ids never have a connection and return null without taking the lock.
     */
    private ServiceConnection getConnection(String serviceAppId) {
        if (serviceAppId == null || serviceAppId.length() == 0) {
            return null;
        }

        synchronized (signal) {
            if (connections.containsKey(serviceAppId)) {
                return connections.get(serviceAppId);
            }
        }
        return null;
    }

    private void putConnection(String serviceAppId, ServiceConnection connection) {
        if (serviceAppId == null || serviceAppId.length() == 0) {
            return;
        }

        if (connection == null) {
            return;
        }

        synchronized (signal) {
            // The first connection stored for an id wins; a later one for the same id is ignored
            // while the first stays in the map.
            if (!connections.containsKey(serviceAppId)) {
                connections.put(serviceAppId, connection);
            }
        }
    }

    private void removeConnection(String serviceAppId) {
        if (serviceAppId == null || serviceAppId.length() == 0) {
            return;
        }

        synchronized (signal) {
            connections.remove(serviceAppId);
        }
    }

    private boolean getConnecting(String serviceAppId) {
        synchronized (signal) {
            // containsKey is checked first so that get never unboxes a missing entry; an id never
            // seen counts as not connecting.
            return serviceAppId != null && serviceAppId.length() > 0 && connectingFlags.containsKey(serviceAppId) && connectingFlags.get(serviceAppId);
        }
    }

    private void setConnecting(String serviceAppId, boolean connecting) {
        synchronized (signal) {
            if (serviceAppId != null && serviceAppId.length() > 0) {
                connectingFlags.put(serviceAppId, connecting);
            }
        }
    }

    private List<ServiceClientRequest> popOutRequests(String serviceAppId) {
        List<ServiceClientRequest> list = new ArrayList<>();

        // Copies and removes the queue under the lock, so callbacks can run outside it and each
        // request is handed out at most once; an unknown or empty id yields an empty list.
        synchronized (signal) {
            if (serviceAppId != null && serviceAppId.length() > 0 && requests.containsKey(serviceAppId)) {
                list.addAll(requests.get(serviceAppId));
                requests.remove(serviceAppId);
            }
        }

        return list;
    }

    private void putRequest(String serviceAppId, ServiceClientRequest request) {
        synchronized (signal) {
            // Requests with a null or empty id are not queued, so no drain ever calls their
            // callbacks.
            if (serviceAppId != null && serviceAppId.length() > 0) {
                if (!requests.containsKey(serviceAppId)) {
                    requests.put(serviceAppId, new ArrayList<>());
                }

                List<ServiceClientRequest> list = requests.get(serviceAppId);
                list.add(request);
                requests.put(serviceAppId, list);
            }
        }
    }

    public void getClient(String serviceAppId, String servicePieceName, ServiceClientCallback callback) {
        getClient(new ServiceClientRequest(serviceAppId, servicePieceName, callback));
    }

    /**
     * With a live connection, the request is queued and onServiceConnected drains the whole queue
     * at once. With no connection and no bind running, this caller starts the bind. If a bind is
     * already running, the request just waits in the queue.
     */
    public void getClient(ServiceClientRequest request) {
        String serviceAppId = request.getServiceAppId();

        ServiceConnection connection;
        boolean startBind = false;

        // Checking the connection, claiming the connecting flag and queueing the request happen
        // under one lock, so two callers racing on the same id cannot both set startBind.
        synchronized (signal) {
            connection = getConnection(serviceAppId);
            if (connection == null && !getConnecting(serviceAppId)) {
                setConnecting(serviceAppId, true);
                startBind = true;
            }

            putRequest(serviceAppId, request);
        }

        if (connection == null) {
            if (startBind) {
                // Binding runs outside the lock; its result arrives later through
                // serviceConnectionCallback.
                connection = new ServiceConnection(appId, serviceAppId, serviceConnectionCallback);
                connection.bindService(getContext());
            }
        } else {
            // Reuses the connect path, so this request and any others already queued for the id
            // get their clients now.
            onServiceConnected(connection);
        }
    }

    /**
     * Fails every request queued for the id with a timeout message and clears the connecting flag,
     * so the next getClient starts a fresh bind.
     */
    private void onConnectServiceTimeout(ServiceConnection connection) {
        String serviceAppId = connection.getServiceAppId();

        List<ServiceClientRequest> list = popOutRequests(serviceAppId);

        for (ServiceClientRequest request : list) {
            if (request.getCallback() != null) {
                request.getCallback().onFailed("连接超时");
            }
        }

        setConnecting(serviceAppId, false);
    }

    private void onServiceConnected(ServiceConnection connection) {
        String serviceAppId = connection.getServiceAppId();

        // Stores the connection before draining, so getClient calls that arrive during the drain
        // find it and do not bind again.
        putConnection(serviceAppId, connection);

        setConnecting(serviceAppId, false);

        List<ServiceClientRequest> list = popOutRequests(serviceAppId);

        if (list.size() > 0) {
            for (ServiceClientRequest request : list) {
                ServiceClientCallback callback = request.getCallback();
                if (callback != null) {
                    // Each request gets its own client for its piece name; a null client becomes
                    // onFailed with that piece name appended.
                    ServiceClient client = connection.createClient(request.getServicePieceName());
                    if (client != null) {
                        callback.onCreate(client);
                    } else {
                        callback.onFailed("无法创建ServicePiece:" + request.getServicePieceName());
                    }
                }
            }
        }

    }

    /**
     * Unbinds and forgets the connection and clears the flag; requests still queued for the id
     * stay queued until a later connect or timeout drains them.
     */
    private void onServiceDisconnected(ServiceConnection connection) {
        String serviceAppId = connection.getServiceAppId();

        connection.unbindService(getContext());

        removeConnection(serviceAppId);

        setConnecting(serviceAppId, false);
    }

    /**
     * Lists every installed app's service that answers the action, with its label, class name,
     * package, process name and launcher icon; returns an empty list when the Context is gone.
     */
    public List<ServiceInfo> getServices() {
        List<ServiceInfo> services = new ArrayList<>();
        final Context context = getContext();
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.brinorix.android.service");
            final PackageManager packageManager = context.getPackageManager();
            final List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, 0);
            if (resolveInfos != null) {
                for (ResolveInfo r : resolveInfos) {
                    String label = r.loadLabel(packageManager).toString();
                    String name = r.serviceInfo.name;
                    String pkgName = r.serviceInfo.packageName;
                    String pn = r.serviceInfo.processName;
                    services.add(new ServiceInfo(label, name, pkgName, pn, PackageUtil.getLauncherIcon(packageManager, pkgName)));
                }
            }
        }
        return services;
    }

    public boolean stopService(ServiceInfo serviceInfo) {
        return stopService(serviceInfo.getPackageName());
    }

    /**
     * Targets the package's service through the shared action. Returns false when the Context is
     * gone; otherwise returns what Context.stopService reports, which is true only if a matching
     * service was running.
     */
    public boolean stopService(String packageName) {
        boolean success = false;
        final Context context = getContext();
        if (context != null) {
            Intent intent = new Intent();
            intent.setPackage(packageName);
            intent.setAction("com.brinorix.android.service");
            success = context.stopService(intent);
        }
        return success;
    }

    public void chooseService(final List<ServiceInfo> services, final ChooseServiceCallback callback) {
        // Always posts to the UI thread because the chooser UI builds dialogs; with no UI set, the
        // callback still runs there, with null.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (chooseServiceUi != null) {
                    chooseServiceUi.choose(services, callback);
                } else {
                    if (callback != null) {
                        callback.onServiceChosen(null);
                    }
                }
            }
        });
    }

    public void setChooseServiceUi(ChooseServiceUi chooseServiceUi) {
        this.chooseServiceUi = chooseServiceUi;
    }

    /**
     * Name under which doInitialWork reports the INITED lifecycle event.
     */
    public String getLibraryName() {
        return "ServiceClient";
    }
}
