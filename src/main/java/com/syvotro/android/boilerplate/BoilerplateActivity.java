/*
 * Main screen activity that sets up the app's shared singletons and hosts the box-based GUI.
 * onCreate initializes permissions, files, logging, hardware helpers and HTTP in a set order,
 * places the first box over the root view, and then hands the start-piece loading to the UI
 * executor. Lifecycle callbacks forward to those singletons in pairs: NFC reading runs between
 * onResume and onPause, and boxes run between onStart and onStop. Key presses, back presses,
 * permission results and activity results go to the singletons first and reach the framework only
 * when they decline. A presentation display adds a second box.
 */
package com.syvotro.android.boilerplate;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.syvotro.android.all_printer.Printers;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.TextInputManager;
import com.syvotro.android.block.gui.GuiBox;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.bluetooth.singleton.Bluetooth;
import com.syvotro.android.density_util.DensityUtil;
import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.keyboard_util.KeyboardUtil;
import com.syvotro.android.nfc_reader.NfcReaderCallback;
import com.syvotro.android.nfc_reader.NfcReaderUtil;
import com.syvotro.android.presentation_util.BasePresentationActivity;
import com.syvotro.android.system_ui_util.SystemUiUtil;
import com.syvotro.android.theme_center.singleton.Themes;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.camera.singleton.Cameras;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.file_log.FileLogger;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.canteen.language.singleton.Languages;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.network_util.Networks;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.canteen.text_to_speech.yzs.singleton.Speeches;
import com.melvenex.http.all.singleton.HttpTools;

import java.io.File;

public class BoilerplateActivity extends BasePresentationActivity implements NfcReaderCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Permissions.getInstance().init(this);
        Files.getInstance().init(this);
        // The root directory must be set before the file logger below reads it through getRootDir.
        Files.getInstance().setRootDir(getRootPath());
        Activities.getInstance().init(this);
        DensityUtil.getInstance().set(this, getDesignWidth());
        // Logs is initialized before any logger is added or any message is logged.
        Logs.get().init(this, VersionUtil.get(getApplicationContext()));
        Logs.get().add(new ConsoleLogger());
        Logs.get().add(FileLogger.create()
                .rootDir(Files.getInstance().getRootDir())
                .permissionChecker(Permissions.getInstance())
                .permissionDelegate(Permissions.getInstance())
                .build());
        Speeches.getInstance().init(this);
        // Bluetooth.init may request a runtime permission through Permissions, so it must come
        // after Permissions.init above; the answer comes back through onRequestPermissionsResult.
        Bluetooth.getInstance().init(this);
        Printers.getInstance().init(this);
        Cameras.getInstance().init(this);
        // The layout has to be set before findViewById(R.id.root_view) below can find the root for
        // the first box.
        setContentView(R.layout.boilerplate_activity);
        SystemUiUtil.getInstance().onCreate(this);
        KeyboardUtil.getInstance().init(this);
        Networks.getInstance().init(this);
        Themes.getInstance().init(this);
        Languages.getInstance().init(this);
        NfcReaderUtil.getInstance().init(this);
        NfcReaderUtil.getInstance().addCallback(this);
        Boxes.getInstance().init(this);
        // This becomes box 0, which showStartPiece and the box count check in onPresentationView
        // rely on.
        Boxes.getInstance().addBox(getFirstBox((ViewGroup) findViewById(R.id.root_view)));
        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));
        Logs.get().i("MainActivity onCreate");
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                // A start piece named in the manifest metadata takes priority; when there is none,
                // StartUseCaseLoader.load takes over instead.
                GuiPiece startPiece = PieceLoader.loadByMetaData(getApplicationContext());
                if (startPiece != null) {
                    showStartPiece(startPiece);
                } else {
                    StartUseCaseLoader.load(getApplicationContext());
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause, so NFC reading stays paired with the start in onResume.
        NfcReaderUtil.getInstance().stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Boxes are paused on stop rather than on pause, which matches their resume in onStart.
        Boxes.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcReaderUtil.getInstance().start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SystemUiUtil.getInstance().onResume();
        Boxes.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        Cameras.getInstance().destroy(this);
        // Any failure in printer teardown is swallowed, so box cleanup and super.onDestroy still
        // run.
        try {
            Printers.getInstance().destroy(this);
        } catch (Exception e) {
        }
        Boxes.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Boxes get the back press first. When none consumes it, the home screen is brought
        // forward and this activity is left running rather than finished.
        if (!Boxes.getInstance().onBackPressed()) {
            goToHomeScreen();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The framework dispatches first, then both utilities see every touch, consumed or not;
        // the framework's answer is returned unchanged.
        boolean consumed = super.dispatchTouchEvent(ev);
        SystemUiUtil.getInstance().onTouch(ev);
        KeyboardUtil.getInstance().onTouch(ev);
        return consumed;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (Boxes.getInstance().dispatchKeyEvent(event)) {
            // 如果消耗掉，就不透过去了。
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions.onResult returns true when it has handled the result; only results it
        // declines reach the framework.
        if (!Permissions.getInstance().onResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // The same rule applies to activity results, which Activities handles first.
        if (!Activities.getInstance().onResult(requestCode, responseCode, data)) {
            super.onActivityResult(requestCode, responseCode, data);
        }
    }

    @Override
    protected void onPresentationView(ViewGroup root) {
        Logs.get().v("Create second box succeed.");
        // On the first presentation the second box is created and gets a start piece from
        // metadata, if one is named. On later calls box 1 already exists and only gets a new
        // GuiTable over the new root.
        if (Boxes.getInstance().getBoxes().size() == 1) {
            Boxes.getInstance().addBox(getSecondBox(root));
            GuiPiece startPiece = PieceLoader.loadSecondByMetaData(getApplicationContext());
            if (startPiece != null) {
                showSecondStartPiece(startPiece);
            }
        } else {
            Boxes.getInstance().getBox(1).setTable(new GuiTable(root));
        }
    }

    @Override
    public void onPresentationCreateFailed() {
        super.onPresentationCreateFailed();
        Logs.get().i("Cannot create second box.");
    }

    @Override
    public float getDesignWidth() {
        return super.getDesignWidth();
    }

    /**
     * Subclasses can override these hooks to supply other Box types for each display.
     */
    protected Box getFirstBox(ViewGroup root) {
        return new GuiBox(root);
    }

    protected Box getSecondBox(ViewGroup root) {
        return new GuiBox(root);
    }

    protected void showStartPiece(GuiPiece start) {
        Boxes.getInstance().getBox(0).add(start);
    }

    protected void showSecondStartPiece(GuiPiece start) {
        Boxes.getInstance().getBox(1).add(start);
    }

    protected String getRootPath() {
        String packageName = getApplicationContext().getPackageName();
        // The root is a folder named after the package under external storage; for example,
        // package a.b gives <external storage>/a.b.
        File sdcard = Environment.getExternalStorageDirectory();
        return new File(sdcard, packageName).getAbsolutePath();
    }

    private void goToHomeScreen() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets the home activity start in its own task.
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Density is set again with the design width, because the screen metrics can change with
        // the configuration.
        DensityUtil.getInstance().set(this, getDesignWidth());
    }

    @Override
    public void onNfcTag(String tagId) {
        // The id of a scanned tag is delivered to TextInputManager as text input.
        TextInputManager.getInstance().onTextInput(tagId);
    }
}
