/*
 * Tests StartActivity as the launcher intent starts it. Box 0 must sit on the root view, and
 * recreation must not double the registrations. A three-finger touch must show the floating
 * helper, whose button toggles the panel. The Boilerplate menu entries must open system settings,
 * go home, show the version and close the helper, and the library viewer must list the libraries.
 * Most tests begin with showHelper on a fresh launch, and Start.stop destroys the activity after
 * each one. Views are reached by their text through Start.text, find and click, which scroll lists
 * and settle as needed.
 */
package com.brinorix.android.boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.brinorix.android.app_helper.AppHelper;
import com.brinorix.android.app_helper_ui.AppHelperUiViewPiece;
import com.brinorix.android.block.gui.GuiTable;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.library_viewer_ui.ViewPiece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void stop() {
        Start.stop();
    }

    /**
     * The top view of box 0's GuiTable, where the floating helper button is looked up.
     */
    private static ViewGroup topView() {
        return ((GuiTable) Boxes.getInstance().getBox(0).getTable()).getTopView();
    }

    /**
     * Returns the activity so that it chains directly on Start.launch().get().
     */
    private static Activity showHelper(Activity activity) {
        Start.threeFingers(activity);
        return activity;
    }

    @Test
    public void launchPutsBoxZeroOnTheRootViewAndARecreatedActivityRegistersOnce() throws Exception {
        ActivityController<Activity> controller = Start.launch();
        Activity activity = controller.get();
        assertTrue(activity instanceof StartActivity);
        assertEquals(1, Boxes.getInstance().getSize());
        assertSame(activity.findViewById(R.id.root_view), ((GuiTable) Boxes.getInstance().getBox(0).getTable()).getRootView());
        // Taken after the first launch. After recreate they must be equal, so the new activity
        // replaces the helper menus and config listeners instead of adding more.
        int boilerplateMenus = AppHelper.getInstance().getMenu("Boilerplate").size();
        int configListeners = Start.configListeners();

        controller.recreate();
        Start.settle();
        Activity recreated = controller.get();
        assertEquals(1, Boxes.getInstance().getSize());
        // Box 0 has moved to the recreated activity's root view, and there is still only one box.
        assertSame(recreated.findViewById(R.id.root_view), ((GuiTable) Boxes.getInstance().getBox(0).getTable()).getRootView());
        assertEquals(boilerplateMenus, AppHelper.getInstance().getMenu("Boilerplate").size());
        assertEquals(configListeners, Start.configListeners());
    }

    @Test
    public void threeFingersShowTheHelperWhoseButtonOpensAndClosesThePanel() {
        Activity activity = showHelper(Start.launch().get());
        View helper = topView().findViewById(com.brinorix.android.block.R.id.helper);
        assertTrue(helper.isShown());
        // The touch also turns on the config flag for showing the helper.
        assertTrue(AppConfig.getInstance().getShowAppHelper());

        // The first tap puts the panel piece on top; the second tap below takes it off again.
        Start.tap(helper);
        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof AppHelperUiViewPiece);
        View root = activity.findViewById(R.id.root_view);
        // Start.find scrolls the shown lists, so modules lower in the list are still found.
        for (String module : new String[]{"Boilerplate", "LibraryViewer"}) {
            assertNotNull(module, Start.find(root, module));
        }
        assertNotNull(Start.find(root, "查看依赖"));

        Start.tap(helper);
        assertFalse(Boxes.getInstance().getBox(0).getTopPiece() instanceof AppHelperUiViewPiece);
    }

    @Test
    public void boilerplateMenusOpenSettingsGoHomeShowTheVersionAndCloseTheHelper() {
        Activity activity = showHelper(Start.launch().get());
        View root = activity.findViewById(R.id.root_view);
        Start.tap(topView().findViewById(com.brinorix.android.block.R.id.helper));
        // The version text is visible as soon as the panel opens.
        assertNotNull(Start.text(root, "应用版本:1.0.5"));

        Start.click(root, "打开系统设置");
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names the app by a package: URI in its data.
        assertEquals("package:com.syvotro.provider", settings.getDataString());

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // A launcher is registered for the home intent so that the click has a home activity to
        // start.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(home, launcher);
        Start.click(root, "返回桌面");
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        Start.click(root, "关闭助手");
        // Closing the helper removes the panel, removes the floating button from the top view and
        // clears the config flag.
        assertFalse(Boxes.getInstance().getBox(0).getTopPiece() instanceof AppHelperUiViewPiece);
        assertNull(topView().findViewById(com.brinorix.android.block.R.id.helper));
        assertFalse(AppConfig.getInstance().getShowAppHelper());
    }

    @Test
    public void libraryViewerListsTheRegisteredLibraries() {
        Activity activity = showHelper(Start.launch().get());
        View root = activity.findViewById(R.id.root_view);
        Start.tap(topView().findViewById(com.brinorix.android.block.R.id.helper));
        // Opens the library viewer from the panel; it must then be the top piece.
        Start.click(root, "查看依赖");

        assertTrue(Boxes.getInstance().getBox(0).getTopPiece() instanceof ViewPiece);
        assertNotNull(Start.find(root, "Boilerplate"));
        // Rows further down are reached by find's scrolling through the list.
        assertNotNull(Start.find(root, "1.0.231"));
        assertNotNull(Start.find(root, "room-runtime"));
    }
}
