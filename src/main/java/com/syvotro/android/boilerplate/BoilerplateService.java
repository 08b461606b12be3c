/*
 * Background service that sets up the same shared singletons as BoilerplateActivity, without the
 * GUI, camera, keyboard, density and NFC reader setup, so the app's helpers work without a screen.
 * Files is initialized and given its root before the file logger reads it. onBind returns null, so
 * the service works only when started, not when bound.
 */
package com.syvotro.android.boilerplate;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.syvotro.android.all_printer.Printers;
import com.syvotro.android.block.TextInputManager;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.syvotro.android.bluetooth.singleton.Bluetooth;
import com.syvotro.android.file.singleton.Files;
import com.syvotro.android.nfc_reader.NfcReaderCallback;
import com.syvotro.android.theme_center.singleton.Themes;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.file_log.FileLogger;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.canteen.language.singleton.Languages;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.network_util.Networks;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.canteen.text_to_speech.yzs.singleton.Speeches;
import com.melvenex.http.all.singleton.HttpTools;

import java.io.File;

public class BoilerplateService extends Service implements NfcReaderCallback {
    @Override
    public void onCreate() {
        super.onCreate();
        Files.getInstance().init(this);
        Files.getInstance().setRootDir(getRootPath());
        Activities.getInstance().init(this);
        Logs.get().init(this, VersionUtil.get(getApplicationContext()));
        Logs.get().add(new ConsoleLogger());
        Logs.get().add(FileLogger.create()
                .rootDir(Files.getInstance().getRootDir())
                .permissionChecker(Permissions.getInstance())
                .permissionDelegate(Permissions.getInstance())
                .build());
        Speeches.getInstance().init(this);
        // Bluetooth.init may ask Permissions for location access, and this onCreate does not call
        // Permissions.init itself, so it relies on Permissions being initialized elsewhere.
        Bluetooth.getInstance().init(this);
        Printers.getInstance().init(this);
        Networks.getInstance().init(this);
        Themes.getInstance().init(this);
        Languages.getInstance().init(this);
        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));
        Logs.get().i("BoilerplateService onCreate");
    }

    @Override
    public void onDestroy() {
        // Errors in printer teardown are swallowed, so box cleanup and super.onDestroy still run.
        try {
            Printers.getInstance().destroy(this);
        } catch (Exception e) {
        }
        Boxes.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Same layout as in the activity: a folder named after the package under external storage.
     */
    protected String getRootPath() {
        String packageName = getApplicationContext().getPackageName();
        File sdcard = Environment.getExternalStorageDirectory();
        return new File(sdcard, packageName).getAbsolutePath();
    }

    @Override
    public void onNfcTag(String tagId) {
        // Tag ids go to TextInputManager as text input, the same route the activity uses.
        TextInputManager.getInstance().onTextInput(tagId);
    }
}
