/*
 * Robolectric tests that drive the web app's JavaScript plugins through Flow. Each test reaches
 * the web app, calls a plugin method by its JS name and method name, and reads the JSON answer.
 * The answer to Flow.call is read back with Flow.answer, and the tests check that it matches the
 * string Flow.prompt returns for the same method. Other apps are registered with the shadow
 * package manager by install before a plugin looks for them. Activities the plugins start are read
 * back in order from the shadow application.
 */
package com.brinorix.android.mini_app_js_plugin_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.webkit.WebView;

import com.brinorix.android.app_helper_ui.AppHelperUiViewPiece;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvotro.provider.Flow;
import com.syvotro.provider.FlowTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app, device and launcher plugins, called by the company's web app.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniAppPluginsTest extends FlowTest {

    /**
     * Shadow of the test application. Each getNextStartedActivity call on it takes the oldest
     * started intent off its queue, so every check below reads the intent of the call just made.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Installs another app with a launcher activity (and, for HOME, a home screen).
     */
    private static void install(String packageName, String activity, String category) {
        // The version name and code set here are what the launcher plugin reports back, as "2.1"
        // and the string "21".
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The package entry alone does not answer a query for ACTION_MAIN activities. This
        // ResolveInfo, registered under an ACTION_MAIN intent with the given category, is what
        // such a query returns for this app.
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = activity;
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        // This label is the name the launcher plugin reports for the app.
        resolve.activityInfo.nonLocalizedLabel = "示例应用";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(category), resolve);
    }

    @Test
    public void theAppPluginGoesHomeShowsTheHelperAndListsThePlugins() {
        Flow.reachWebApp("100001");
        WebView view = Flow.webView();
        // No app with a home activity is installed yet, so goToHome reports failure. Once one is
        // installed with CATEGORY_HOME, the same call succeeds and starts an intent carrying that
        // category.
        Flow.call(view, "JsPluginApp", "goToHome", null);
        assertFalse(Flow.answer(view).get("success").getAsBoolean());
        install("com.example.home", "com.example.home.Home", Intent.CATEGORY_HOME);
        Flow.call(view, "JsPluginApp", "goToHome", null);
        assertTrue(Flow.answer(view).get("success").getAsBoolean());
        assertTrue(app().getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // showAppHelper answers through the prompt path and leaves the helper piece on top of box
        // 0.
        assertEquals("{\"success\":true}", Flow.prompt(view, "JsPluginApp", "showAppHelper", null));
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof AppHelperUiViewPiece);

        Flow.call(view, "JsPluginApp", "getPlugins", null);
        JsonArray plugins = Flow.answer(view).getAsJsonArray("plugins");
        // Five plugins are expected, and the prompt path must return an array equal to the
        // asynchronous one.
        assertEquals(5, plugins.size());
        JsonArray sync = JsonParser.parseString(Flow.prompt(view, "JsPluginApp", "getPlugins", null)).getAsJsonObject().getAsJsonArray("plugins");
        assertEquals(plugins, sync);
        // Only the save plugin's entry is checked for its display name and version; the other
        // entries pass through the loop unchecked.
        for (JsonElement plugin : plugins) {
            if ("JsPluginSave".equals(plugin.getAsJsonObject().get("jsName").getAsString())) {
                assertEquals("Save插件", plugin.getAsJsonObject().get("name").getAsString());
                assertEquals("1.0.0", plugin.getAsJsonObject().get("version").getAsString());
            }
        }
    }

    @Test
    public void theDevicePluginTellsTheDevice() {
        Flow.reachWebApp("100001");
        WebView view = Flow.webView();
        Flow.call(view, "JsPluginDevice", "getInfo", null);
        // getInfo answers with an array of key/value entries, which toObject folds into one object
        // so single keys can be looked up.
        JsonObject info = toObject(Flow.answer(view).getAsJsonArray("info"));
        // The core count must equal what the JVM reports, and the resolution must be two numbers
        // joined by x, as in 1080x1920.
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), info.get("CPU核心数").getAsString());
        assertTrue(info.get("分辨率").getAsString().matches("\\d+x\\d+"));
        // These keys are only checked for presence, because their values depend on the device and
        // the clock.
        assertTrue(info.has("星环Sn号") && info.has("以太网Mac地址") && info.has("RAM大小") && info.has("系统时间"));
        assertEquals(info, toObject(JsonParser.parseString(Flow.prompt(view, "JsPluginDevice", "getInfo", null)).getAsJsonObject().getAsJsonArray("info")));
    }

    /**
     * Folds [{"key":"a","value":1}] into {"a":1}. If a key repeats, the later entry replaces the
     * earlier one. An entry without a key fails, because getAsString is called on null.
     */
    private static JsonObject toObject(JsonArray entries) {
        JsonObject info = new JsonObject();
        for (JsonElement entry : entries) {
            info.add(entry.getAsJsonObject().get("key").getAsString(), entry.getAsJsonObject().get("value"));
        }
        return info;
    }

    @Test
    public void theLauncherPluginListsTheAppsAndStartsStopsDeletesAndOpensOne() {
        // The shop is installed before the web app is reached, so it is already registered when
        // getApp runs.
        install("com.example.shop", "com.example.shop.Main", Intent.CATEGORY_LAUNCHER);
        Flow.reachWebApp("100001");
        WebView view = Flow.webView();
        Flow.call(view, "JsPluginLauncher", "getApp", null);
        JsonObject answer = Flow.answer(view);
        assertTrue(answer.get("yftechapp_prop_keep_method").getAsBoolean());
        // The first entry of info is expected to be the shop installed above.
        JsonObject shop = answer.getAsJsonArray("info").get(0).getAsJsonObject();
        assertEquals("com.example.shop", shop.get("id").getAsString());
        assertEquals("示例应用", shop.get("name").getAsString());
        assertEquals("2.1", shop.get("versionName").getAsString());
        assertEquals("21", shop.get("versionCode").getAsString());
        // The icon comes back as a data URI holding base64 BMP data.
        assertTrue(shop.get("icon").getAsString().startsWith("data:image/bmp;base64,"));

        String appId = "{\"appId\":\"com.example.shop\"}";
        // startApp launches the shop by an explicit component built from the package and its
        // launcher activity name.
        assertTrue(Flow.call(view, "JsPluginLauncher", "startApp", appId));
        assertEquals(new ComponentName("com.example.shop", "com.example.shop.Main"), app().getNextStartedActivity().getComponent());
        Flow.call(view, "JsPluginLauncher", "stopApp", appId);
        // stopApp does not stop the app itself; it opens the system's application details screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app().getNextStartedActivity().getAction());
        // deleteApp hands removal to the system uninstall screen, with a package: URI naming the
        // app.
        Flow.call(view, "JsPluginLauncher", "deleteApp", appId);
        Intent delete = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.shop", delete.getDataString());
        // openRoot starts an activity in the file manager package and passes the app id in the
        // "package" extra.
        Flow.call(view, "JsPluginLauncher", "openRoot", appId);
        Intent root = app().getNextStartedActivity();
        assertEquals("com.brinorix.android.file_manager", root.getComponent().getPackageName());
        assertEquals("com.example.shop", root.getStringExtra("package"));
        Flow.call(view, "JsPluginLauncher", "openSetting", appId);
        assertEquals("package:com.example.shop", app().getNextStartedActivity().getDataString());
        // Each earlier call took its own intent off the queue, so null here means the unknown
        // package started nothing.
        Flow.call(view, "JsPluginLauncher", "startApp", "{\"appId\":\"com.example.none\"}");
        assertNull(app().getNextStartedActivity());
    }
}
