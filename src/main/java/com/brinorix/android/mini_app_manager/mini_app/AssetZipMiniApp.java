/*
 * A mini app whose source is a zip in the app's assets, unpacked into the source file when
 * copySource runs.
 */
package com.brinorix.android.mini_app_manager.mini_app;

import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.mini_app.MiniApp;

public class AssetZipMiniApp extends MiniApp {

    private final String assetName;

    public AssetZipMiniApp(String assetName) {
        this.assetName = assetName;
    }

    @Override
    protected void copySource() {
        try {
            // A failure to open the asset or to unzip it is only printed, not passed on.
            Files.getInstance().unzip(getContext().getAssets().open(assetName), new JavaFileWrapper(getSourceFile()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
