/*
 * Exposes a list of launchable apps, and actions on them, to a web page through the JS plugin
 * bridge. A getApp call stores the page's callback and rebuilds the list. Installed packages with
 * a launcher activity are reported at once; then an AuthServicePiece service client is asked for
 * mini apps, and a second, merged result goes through the same callback. Install, refresh and
 * package broadcasts, registered in onInit once the broadcast library is ready, rerun the same
 * rebuild. The other calls look the id up in the apps map filled by the last rebuild and forward
 * to the matching App subclass.
 */
package com.brinorix.android.mini_app_js_plugin_manager.js_plugin_launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brinorix.android.auto_inject.IAutoArrow;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.cipher.Base64Encoder;
import com.brinorix.android.image_loader.util.BitmapUtil;
import com.brinorix.android.js_plugin.CallNativeCallback;
import com.brinorix.android.js_plugin.JsPlugin;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.log.singleton.Logs;
import com.brinorix.android.mini_app_manager.MiniAppManager;
import com.brinorix.android.service_client.Callback;
import com.brinorix.android.service_client.Param;
import com.brinorix.android.service_client.ServiceClient;
import com.brinorix.android.service_client.ServiceClientCallback;
import com.brinorix.android.service_client.Services;
import com.brinorix.android.web_view.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsPluginLauncher extends JsPlugin implements IAutoArrow<JsPlugin> {
    /**
     * The launcher mini app is kept out of the list sent to the page, but it is still stored in
     * apps so its version can be checked after each rebuild.
     */
    private static final String LAUNCHER_MINI_APP = "com.brinorix.mini_app.launcher";
    private static final String RING_OF_SATURN_BROADCAST = "com.brinorix.ring_of_saturn.refresh";
    private static final String INSTALL_AND_UNINSTALL_ACTION = "com.brinorix.ring_of_saturn.install_and_uninstall";
    /**
     * Keyed by package name or mini app id and refilled by every updateApps. A later entry with
     * the same id replaces an earlier one, so a mini app can replace an Android app that has the
     * same packageName.
     */
    private final Map<String, App> apps = new HashMap<>();
    /**
     * Set by the most recent getApp; every later rebuild, including broadcast-triggered ones,
     * reports through it.
     */
    private CallNativeCallback appCallback;
    @Override
    public void onInit(Context context) {
        super.onInit(context);
        // Registration waits until the lifecycle manager reports the broadcast library complete.
        LifeCycleManager.getInstance().wait(BroadcastManager.getInstance().getLibraryName()).then(new LifeCycleCallback() {
            @Override
            public void onComplete() {
                BroadcastManager.getInstance().register(INSTALL_AND_UNINSTALL_ACTION,
                        (c,intent) -> {
                            if (intent != null) {
                                String flag = intent.getStringExtra("flag");
                                String appId = intent.getStringExtra("appId");
                                // Both extras are required; otherwise the broadcast is ignored.
                                if (TextUtils.isEmpty(flag) || TextUtils.isEmpty(appId)) {
                                    return;
                                }
                                // An uninstall also deletes the id from MiniAppManager before the
                                // rebuild; an install only rebuilds.
                                if ("uninstall".contentEquals(flag)) {
                                    MiniAppManager.getInstance().delete(appId);
                                    updateApps();
                                } else if ("install".contentEquals(flag)) {
                                    updateApps();
                                }
                            }
                        });
                BroadcastManager.getInstance().register(RING_OF_SATURN_BROADCAST,
                        (c,intent) -> {
                            if (intent != null) {
                                updateApps();
                            }
                        });
                BroadcastManager.getInstance().register("package",
                        new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED},
                        (c,intent) -> {
                            // The action is checked again because only the two package actions
                            // trigger a rebuild.
                            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                                switch (intent.getAction()) {
                                    case Intent.ACTION_PACKAGE_REMOVED:
                                    case Intent.ACTION_PACKAGE_ADDED:
                                        // For package broadcasts the data URI's scheme-specific
                                        // part is the package name; for example,
                                        // package:com.example.foo gives com.example.foo.
                                        String packageName = intent.getData().getSchemeSpecificPart();
                                        Logs.get().i("监听有变化的App的包名是：" + packageName);
                                        updateApps();
                                        break;
                                }
                            }
                        });
            }
        });
    }

    @Override
    public boolean onJsCall(com.brinorix.android.mini_app.MiniApp app, WebView webView, String fun, JsonObject param, CallNativeCallback callback) {
        // No result is returned directly; the answer arrives through the stored callback, normally
        // twice per rebuild.
        if (fun.contentEquals("getApp")) {
            // 获取APP
            appCallback = callback;
            updateApps();
            return true;
        } else if (fun.contentEquals("startApp")) {
            // 启动APP
            String appId = param.getAsJsonPrimitive("appId").getAsString();
            if (apps.containsKey(appId)) {
                App instanceApp = apps.get(appId);
                if (instanceApp != null) {
                    instanceApp.start();
                }
            }
            return true;
        } else if (fun.contentEquals("stopApp")) {
            // 停止APP
            String appId = param.getAsJsonPrimitive("appId").getAsString();
            App tempApp = apps.get(appId);
            if (tempApp != null) {
                tempApp.stop();
            }
            return true;
        } else if (fun.contentEquals("deleteApp")) {
            // 删除APP
            String appId = param.getAsJsonPrimitive("appId").getAsString();
            App tempApp = apps.get(appId);
            if (tempApp != null) {
                tempApp.uninstall();
            }
            return true;
        } else if (fun.contentEquals("openRoot")) {
            // 打开根路径
            String appId = param.getAsJsonPrimitive("appId").getAsString();
            App tempApp = apps.get(appId);
            if (tempApp != null) {
                tempApp.openRoot();
            }
            return true;
        } else if (fun.contentEquals("openSetting")) {
            // 打开设置
            String appId = param.getAsJsonPrimitive("appId").getAsString();
            App tempApp = apps.get(appId);
            if (tempApp != null) {
                tempApp.openSetting();
            }
            return true;
        } else {
            // Unrecognised function names are left to the base plugin.
            return super.onJsCall(app, webView, fun, param, callback);
        }
    }
    /**
     * Rebuilds apps and the reply in two phases: a synchronous scan of launcher activities, then
     * an asynchronous service query that appends mini apps to the same infos array and sends the
     * result again.
     */
    private void updateApps() {
        // Until getApp has supplied a callback, broadcasts cause no work at all.
        if (this.appCallback == null) {
            return;
        }
        final Context context = getContext();
        // Cleared first, so action calls made during a rebuild only see entries added so far.
        apps.clear();
        final JsonObject result = new JsonObject();
        final JsonArray infos = new JsonArray();

        PackageManager pm = context.getPackageManager();
        // 获取手机内所有应用
        Intent intent = new Intent();
        // 主要的ACTION
        intent.setAction(Intent.ACTION_MAIN);
        // 分类过滤
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 加載應用列表
        List<ResolveInfo> launcherActivities = pm.queryIntentActivities(intent, 0);

        if (launcherActivities != null && launcherActivities.size() > 0) {
            for (ResolveInfo app : launcherActivities) {
                // The host package itself is never listed.
                if (app.activityInfo == null || app.activityInfo.packageName.contentEquals(context.getPackageName())) {
                    continue;
                }
                // If a step below throws, the fields set before it are kept. A package whose info
                // lookup fails is still added, with an empty id and name.
                int versionCode = 0;
                String versionName = "", appName = "", appIcon = "", appId = "";
                try {
                    PackageInfo pkg = pm.getPackageInfo(app.activityInfo.packageName, 0);
                    versionName = pkg.versionName;
                    versionCode = pkg.versionCode;
                    appName = app.activityInfo.loadLabel(pm).toString();
                    appId = app.activityInfo.packageName;
                    appIcon = bitmapToBase64(drawableToBitmap(app.loadIcon(pm)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 加入返回值
                JsonObject tempApp = new JsonObject();
                tempApp.addProperty("id", appId);
                tempApp.addProperty("name", appName);
                tempApp.addProperty("versionName", versionName);
                tempApp.addProperty("versionCode", String.valueOf(versionCode));
                tempApp.addProperty("icon", appIcon);
                infos.add(tempApp);
                this.apps.put(appId, new AndroidApp(context, appId, appName, appIcon, String.valueOf(versionCode), versionName, app.activityInfo.name));
            }
        }
        result.add("info", infos);
        // The first reply carries only the Android apps, so the page can render before the service
        // answers.
        this.appCallback.onResult(result, true);

        // The callback runs later, so it works on the captured result and infos objects rather
        // than on fresh ones.
        Services.getInstance().getClient("com.brinorix.ring_of_saturn", "AuthServicePiece", new ServiceClientCallback() {
            @Override
            public void onCreate(ServiceClient client) {
                client.call("getRingsOfSaturnApps", Param.create().add("packageName", getContext().getPackageName()).build(),
                        new Callback() {
                            @Override
                            protected void onResult(int i, String s, String s1) {
                                try {
                                    // A JSON error stops processing of the remaining entries, but
                                    // the merged result below is still sent.
                                    JSONObject tempJson = new JSONObject(s1);
                                    JSONArray appInfoList = tempJson.optJSONArray("appList");
                                    if (appInfoList != null && appInfoList.length() > 0) {
                                        for (int index = 0; index < appInfoList.length(); index++) {
                                            JSONObject appInfo = (JSONObject) appInfoList.get(index);
                                            // Only entries whose appType is 5 and that carry a
                                            // non-empty appUri become mini apps.
                                            if (appInfo.optInt("appType") != 5) {
                                                continue;
                                            }
                                            String appUri = appInfo.optString("appUri");
                                            if (TextUtils.isEmpty(appUri)) {
                                                continue;
                                            }
                                            Uri cURi = Uri.parse(appUri);
                                            String appName = appInfo.optString("appName");
                                            String appId = appInfo.optString("packageName");
                                            String versionName = appInfo.optString("versionName");
                                            String versionCode = appInfo.optString("versionCode");
                                            Drawable temp = readZipIcon(cURi);
                                            Bitmap iconData = temp == null ? null : drawableToBitmap(temp);
                                            // A missing or unreadable icon becomes an empty
                                            // string, not a failure.
                                            String appIcon = iconData == null ? "" : bitmapToBase64(iconData);
                                            // 加入返回值
                                            if (!appId.contentEquals(LAUNCHER_MINI_APP)) {
                                                JsonObject tempApp = new JsonObject();
                                                tempApp.addProperty("id", appId);
                                                tempApp.addProperty("name", appName);
                                                tempApp.addProperty("versionName", versionName);
                                                tempApp.addProperty("versionCode", versionCode);
                                                tempApp.addProperty("icon", appIcon);
                                                infos.add(tempApp);
                                            }
                                            apps.put(appId, new MiniApp(context, appId, appName, appIcon, versionCode, versionName, cURi));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Re-adding the same infos array makes the second reply list the
                                // Android apps followed by the mini apps.
                                result.remove("info");
                                result.add("info", infos);
                                appCallback.onResult(result, true);
                                if (apps.containsKey(LAUNCHER_MINI_APP)) {
                                    com.brinorix.android.mini_app.MiniApp newLauncher = MiniAppManager.getInstance().getMiniApp(LAUNCHER_MINI_APP);
                                    App oldLauncher = apps.get(LAUNCHER_MINI_APP);
                                    // The launcher is started when the versionName of
                                    // MiniAppManager's copy differs from the one the service just
                                    // reported.
                                    if (newLauncher != null && oldLauncher != null && !newLauncher.getInfo().getVersionName().contentEquals(oldLauncher.getVersionName())) {
                                        Logs.get().i("更新桌面小程序，新版本：" + oldLauncher.getVersionName());
                                        oldLauncher.start();
                                    }
                                }
                            }
                        });
            }
            @Override
            public void onFailed(String s) {
                Logs.get().e("Connect RingsOfSaturn Failed, Error Info Is " + s);
            }
        });
    }
    private JsonObject createJson(String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.addProperty("value", value);
        return data;
    }
    /**
     * Reuses a BitmapDrawable's own bitmap when it has one. Otherwise it draws the drawable onto a
     * new ARGB bitmap at its intrinsic size, falling back to 1×1 when either dimension is not
     * positive (for example, -1 for a plain colour drawable).
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    private String bitmapToBase64(Bitmap bitmap) {
        // Icons are scaled to a 64 by 64 target before encoding, which keeps each list entry
        // small; PNG ignores the quality value of 75.
        Bitmap icon = BitmapUtil.createScaledBitmap(bitmap, 64f, 64f);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 75, stream);
        byte[] imgByte = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The data: prefix lets the page use the string directly as an image source.
        return "data:image/bmp;base64," + Base64Encoder.encode(imgByte);
    }

    /**
     * Scans the archive at the URI for an entry named exactly app_icon.png, so only a root-level
     * file matches. It returns null when the URI is null, no such entry exists, or any read fails.
     */
    private Drawable readZipIcon(Uri uri) {
        InputStream is = null;
        ZipInputStream zin = null;
        BitmapDrawable iconData = null;
        if (uri != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                is = getContext().getContentResolver().openInputStream(uri);
                zin = new ZipInputStream(is);
                ZipEntry ze;
                while ((ze = zin.getNextEntry()) != null) {
                    if (ze.isDirectory()) {
                        continue;
                    } else {
                        if (ze.getName().equals("app_icon.png")) {
                            byte[] buf = new byte[1024];
                            int readCount;
                            byteArrayOutputStream = new ByteArrayOutputStream();
                            //读取文件中的字节数据
                            while ((readCount = zin.read(buf, 0, buf.length)) != -1) {
                                byteArrayOutputStream.write(buf, 0, readCount);
                            }
                            byte[] data = byteArrayOutputStream.toByteArray();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            iconData = new BitmapDrawable(getContext().getResources(), bitmap);
                            // Stops at the first match; later entries are never read.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // others close.
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (zin != null) {
                    try {
                        zin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return iconData;
    }

    @Override
    public JsPlugin get() {
        // Returns this instance as the plugin registered through auto-injection.
        return this;
    }

    @Override
    public String getName() {
        return "应用列表插件";
    }

    @Override
    public String getVersion() {
        return "1.0.48";
    }
}
