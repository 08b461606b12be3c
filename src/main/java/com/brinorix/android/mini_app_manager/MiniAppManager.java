/*
 * Keeps running mini apps in a map keyed by app id. On each start request it decides whether to
 * reuse a running instance, load the copy stored on disk, or build a new one through a
 * MiniAppCreator. The public start overloads differ only in where the app info comes from and in
 * the pIsAll flag, and all of them end in the private start. Every new app gets the shared
 * listener proxy, the GUI boxes, its folder under root, and a stop listener. root is set
 * asynchronously, once the file and permission libraries report ready.
 */
package com.brinorix.android.mini_app_manager;

import android.content.Context;
import android.net.Uri;

import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.mini_app.Info;
import com.brinorix.android.mini_app.MiniApp;
import com.brinorix.android.mini_app.MiniAppWebViewListener;
import com.brinorix.android.mini_app.OnRequestFinishListener;
import com.brinorix.android.mini_app_manager.mini_app.AssetMiniApp;
import com.brinorix.android.mini_app_manager.mini_app.AssetZipMiniApp;
import com.brinorix.android.mini_app_manager.mini_app.LocalMiniApp;
import com.brinorix.android.mini_app_manager.mini_app.PlaneUrlMiniApp;
import com.brinorix.android.mini_app_manager.mini_app.UriMiniApp;
import com.brinorix.android.mini_app_manager.mini_app.WebMiniApp;
import com.brinorix.android.permission.singleton.Permissions;
import com.brinorix.android.web_view.ValueCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MiniAppManager extends InitializableObject {
    private static MiniAppManager instance;
    /**
     * Running apps by info id. Entries are added before start() and removed on stop, delete or
     * replacement.
     */
    private final Map<String, MiniApp> miniApps = new HashMap<String, MiniApp>();
    /**
     * A single proxy is shared by every app, so setListener also reaches apps that are already
     * running.
     */
    private final WebViewListenerProxy listener = new WebViewListenerProxy();
    /**
     * Base folder for per-app data, with the layout root/<id>/source/app.json. It is null until
     * the doInitialWork callback runs.
     */
    private File root;
    /**
     * Lets an app ask to finish itself. The request is routed through stop, so the app is closed
     * and dropped from the map.
     */
    private final OnRequestFinishListener onRequestFinishListener = new OnRequestFinishListener() {

        @Override
        public void onRequestStop(MiniApp miniApp) {
            if (miniApp != null) {
                stop(miniApp.getInfo().getId());
            }
        }
    };

    /**
     * The last app started or brought to the front; it is the target of the evaluateJs overload
     * that takes no id.
     */
    private MiniApp currentMiniApp;

    private MiniAppManager() {
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static MiniAppManager getInstance() {
        if (instance == null) {
            instance = new MiniAppManager();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(final Context context) {

        // Setup waits until both the file and the permission library have notified the
        // LifeCycleManager, because root comes from the file library's system root.
        LifeCycleManager.getInstance().wait(Files.getInstance().getLibraryName()).wait(Permissions.getInstance().getLibraryName()).then(new LifeCycleCallback() {
            @Override
            public void onComplete() {
                root = new File(Files.getInstance().getSystemRoot().getPath());
                if (!root.exists()) {
                    boolean succeed = root.mkdirs();
                    System.out.println("创建小程序根目录:" + root + "," + succeed);
                }
                // Signals that this library is ready, so anything waiting on its name can proceed.
                // The signal is sent even when mkdirs fails.
                LifeCycleManager.getInstance().notify(getLibraryName());
            }
        });

    }

    public MiniApp getMiniApp(final String appId) {
        return miniApps.get(appId);
    }

    public Map<String, MiniApp> getMiniApps() {
        // Returns the live map itself, so changes made by callers alter the manager's state.
        return miniApps;
    }

    public MiniApp getCurrentMiniApp() {
        return currentMiniApp;
    }

    /**
     * Deletes the stored source first, then closes the app and removes it from the map. For an id
     * that is not running, nothing is deleted and stop ignores it.
     */
    public void delete(final String appId) {
        if (appId != null) {
            MiniApp miniApp = miniApps.get(appId);
            if (miniApp != null) {
                miniApp.deleteSource();
            }

            stop(appId);
        }
    }

    public void stop(final String appId) {
        if (appId != null) {
            MiniApp miniApp = miniApps.get(appId);
            if (miniApp != null) {
                miniApp.close();
                miniApps.remove(appId);
            }
        }
    }

    public void startUrl(String url) {
        this.startUrl(url, true);
    }

    public void startUrl(final String url, boolean showTitle) {
        // Null or empty URLs are ignored. The app id is the URL host: a host of demo yields app id
        // and name demo, with the fixed version 1.0.0 and code 1.
        if (url != null && url.length() > 0) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String appId = uri.getHost();
                JSONObject appInfo = new JSONObject();
                try {
                    appInfo.put("app_id", appId);
                    appInfo.put("app_version", "1.0.0");
                    appInfo.put("app_version_code", "1");
                    appInfo.put("app_name", appId);
                    appInfo.put("app_icon", "app_icon.png");
                    appInfo.put("presentation", false);
                    appInfo.put("index_first", "index_first.html");
                    appInfo.put("index_second", "index_second.html");
                    appInfo.put("orientation", "landscape|portrait");
                    appInfo.put("showTitle", showTitle);

                    final Info info = Info.parse(appInfo);

                    if (info != null) {
                        // pIsAll is false, so a repeat call for the same host can match the
                        // running app's id and fixed version. In that case the app is brought
                        // forward instead of being reloaded.
                        start(info, false, new MiniAppCreator() {
                            @Override
                            public MiniApp createMiniApp() {
                                return new PlaneUrlMiniApp(url);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void start(final String appId, final JSONObject appInfo) {
        if (appId != null && appInfo != null) {
            final Info info = Info.parse(appInfo);
            if (info != null) {
                // pIsAll is true, so any running or stored copy with this id is replaced by a new
                // WebMiniApp.
                start(info, true, new MiniAppCreator() {
                    @Override
                    public MiniApp createMiniApp() {
                        return new WebMiniApp(appId);
                    }
                });
            }
        }
    }

    public void startAsset(final String appId) {
        this.startAsset(appId, true);
    }

    public void startAsset(final String appId, boolean pIsAll) {
        final Info info = ZipUtils.readMiniAppFromAsset(appId);
        if (info != null) {
            start(info, pIsAll, new MiniAppCreator() {
                @Override
                public MiniApp createMiniApp() {
                    return new AssetMiniApp(appId);
                }
            });
        }
    }

    public void start(final String assetZipPath, boolean pIsAll) {
        if (assetZipPath != null) {
            final Info info = ZipUtils.readMiniAppFromAssetZip(assetZipPath);
            if (info != null) {
                start(info, pIsAll, new MiniAppCreator() {
                    @Override
                    public MiniApp createMiniApp() {
                        return new AssetZipMiniApp(assetZipPath);
                    }
                });
            }
        }
    }

    /**
     * Delegates to the asset-zip overload with pIsAll true, so the argument is read as an asset
     * zip path.
     */
    public void start(final String appId) {
        this.start(appId, true);
    }


    public void start(final Uri data) {
        // The info read from the Uri may be null, in which case the private start does nothing.
        start(ZipUtils.readMiniAppFromUri(data), false, new MiniAppCreator() {
            @Override
            public MiniApp createMiniApp() {
                return new UriMiniApp(data);
            }
        });
    }

    public boolean hasLocal(String appId) {
        return getInfo(appId) != null;
    }


    /**
     * Reads root/<appId>/source/app.json. It returns null when the file is missing and otherwise
     * whatever Info.parse yields.
     */
    private Info getInfo(String appId) {
        File dir = new File(root, appId);
        File source = new File(dir, "source");

        File appJsonFile = new File(source, "app.json");
        if (appJsonFile.exists()) {
            return Info.parse(Files.getInstance().readFile(appJsonFile));
        }

        return null;
    }

    public void startLocal(String appId) {
        startLocal(appId, false);
    }

    public void startLocal(final String appId, boolean isAll) {
        final Info info = getInfo(appId);
        if (info != null) {
            start(info, isAll, new MiniAppCreator() {
                @Override
                public MiniApp createMiniApp() {
                    return new LocalMiniApp();
                }
            });
        }
    }

    /**
     * Picks one of three outcomes from the running map, the stored app.json and pIsAll. With
     * pIsAll true, a fresh instance is always built. Example: app a is running and
     * compareIdAndVersion matches the request. With pIsAll false, a is reused. With a mismatch, a
     * is closed, its source deleted and a new instance created.
     */
    private void start(final Info info, boolean pIsAll, MiniAppCreator miniAppCreator) {
        if (info != null && info.getId() != null) {
            if (miniApps.containsKey(info.getId())) {
                final MiniApp pOld = miniApps.get(info.getId());
                if (!pIsAll && pOld.getInfo().compareIdAndVersion(info)) {
                    // On reuse, the existing instance is reattached to boxes 0 and 1 and brought
                    // forward without restarting.
                    pOld.setMainBox(Boxes.getInstance().getBox(0));
                    pOld.setSecondBox(Boxes.getInstance().getBox(1));
                    pOld.bringToFront();
                    currentMiniApp = pOld;
                } else {
                    // The old app is closed, removed from the map and its source deleted, in that
                    // order, before its replacement exists. Both share one id key and one folder.
                    pOld.close();
                    miniApps.remove(pOld.getInfo().getId());
                    pOld.deleteSource();

                    final MiniApp miniApp = miniAppCreator.createMiniApp();

                    miniApp.setWebViewListener(listener);
                    miniApp.setInfo(info);
                    miniApp.setMainBox(Boxes.getInstance().getBox(0));
                    // The second box is optional; when there is only one box, the app gets only
                    // the main box.
                    if (Boxes.getInstance().getBoxes().size() > 1) {
                        miniApp.setSecondBox(Boxes.getInstance().getBox(1));
                    }
                    miniApp.setRootFile(new File(root, info.getId()));
                    miniApp.setOnRequestFinishListener(onRequestFinishListener);
                    // The app is registered before start(), so a stop request raised during start
                    // can find it in the map.
                    miniApps.put(miniApp.getInfo().getId(), miniApp);

                    miniApp.start();
                    currentMiniApp = miniApp;
                }
            } else {
                // The app is not running here. The stored app.json, if any, shows whether the copy
                // on disk matches the requested info.
                File dir = new File(root, info.getId());
                File source = new File(dir, "source");

                File appJsonFile = new File(source, "app.json");
                Info currentInfo = null;
                if (appJsonFile.exists()) {
                    currentInfo = Info.parse(Files.getInstance().readFile(appJsonFile));
                }

                if (!pIsAll && (currentInfo != null && currentInfo.compareIdAndVersion(info))) {
                    // The stored copy matches, so a LocalMiniApp is used and the creator is
                    // ignored.
                    final MiniApp miniApp = new LocalMiniApp();
                    miniApp.setWebViewListener(listener);
                    miniApp.setInfo(info);
                    miniApp.setMainBox(Boxes.getInstance().getBox(0));
                    if (Boxes.getInstance().getBoxes().size() > 1) {
                        miniApp.setSecondBox(Boxes.getInstance().getBox(1));
                    }
                    miniApp.setRootFile(new File(root, info.getId()));
                    miniApps.put(miniApp.getInfo().getId(), miniApp);
                    miniApp.setOnRequestFinishListener(onRequestFinishListener);
                    miniApp.start();
                    currentMiniApp = miniApp;
                } else {
                    // The copy mismatches or pIsAll forces a rebuild, so the stale source folder
                    // is removed before the creator's instance starts.
                    final File source2 = new File(new File(root, info.getId()), "source");
                    if (source2.exists()) {
                        Files.getInstance().delete(source2);
                    }

                    final MiniApp miniApp = miniAppCreator.createMiniApp();
                    miniApp.setWebViewListener(listener);
                    miniApp.setInfo(info);
                    miniApp.setMainBox(Boxes.getInstance().getBox(0));
                    if (Boxes.getInstance().getBoxes().size() > 1) {
                        miniApp.setSecondBox(Boxes.getInstance().getBox(1));
                    }
                    miniApp.setRootFile(new File(root, info.getId()));
                    miniApps.put(miniApp.getInfo().getId(), miniApp);
                    miniApp.setOnRequestFinishListener(onRequestFinishListener);
                    miniApp.start();
                    currentMiniApp = miniApp;
                }
            }
        }
    }

    public void setListener(final MiniAppWebViewListener listener) {
        // The proxy ignores a null listener and keeps the previous one.
        this.listener.setListener(listener);
    }

    public void evaluateJs(String js, ValueCallback callback) {
        // Does nothing until some app has been started.
        if (currentMiniApp != null) {
            currentMiniApp.evaluateJs(js, callback);
        }
    }

    public void evaluateJs(String appId, String js, ValueCallback callback) {
        // Unknown ids are ignored.
        if (miniApps.containsKey(appId)) {
            final MiniApp miniApp = miniApps.get(appId);
            if (miniApp != null) {
                miniApp.evaluateJs(js, callback);
            }
        }
    }

    private String getLibraryName() {
        return "MiniAppManager";
    }

    @Override
    protected void doDestroyWork(Context context) {
    }
}
