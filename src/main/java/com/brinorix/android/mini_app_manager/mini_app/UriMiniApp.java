/*
 * A mini app whose source is a zip read from a Uri through the ContentResolver and unpacked into
 * the source file by copySource.
 */
package com.brinorix.android.mini_app_manager.mini_app;

import android.net.Uri;

import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.mini_app.MiniApp;

public class UriMiniApp extends MiniApp {

    private final Uri uri;

    public UriMiniApp(Uri uri) {
        this.uri = uri;
    }

    @Override
    protected void copySource() {
        try {
            // Errors, including a Uri that cannot be opened, are printed and not rethrown.
            Files.getInstance().unzip(getContext().getContentResolver().openInputStream(uri), new JavaFileWrapper(getSourceFile()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
