/*
 * Places shop.apk in the app directory and presses it in the file manager twice. With no app able
 * to view APKs, nothing starts; once one is registered, the press starts a view intent for the
 * file.
 */
package com.brinorix.android.file_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brinorix.android.boilerplate.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Alone in its class: FileProvider keeps the folders of the first app it served.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkOpenerTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void anApkStartsTheInstallIntentWhenAnInstallerAnswers() {
        Screen.launch();
        Screen.write("shop.apk", "PK".getBytes());
        Screen.open("打开应用目录");
        Screen.press("shop.apk");
        assertNull(Screen.started());

        // Registers a viewer for the APK MIME type, the type the intent below must carry.
        Screen.installViewer(null, "application/vnd.android.package-archive");
        Screen.press("shop.apk");
        Intent install = Screen.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed over as a content URI from the FileProvider, and read permission on
        // it is granted to the receiving app.
        assertEquals("content://com.syvotro.provider.FileProvider/files/shop.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
