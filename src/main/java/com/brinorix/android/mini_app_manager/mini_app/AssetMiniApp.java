/*
 * A mini app whose source is a folder in the app's assets, copied file by file into the source
 * file by copySource.
 */
package com.brinorix.android.mini_app_manager.mini_app;

import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.singleton.Files;
import com.brinorix.android.mini_app.MiniApp;

public class AssetMiniApp extends MiniApp {

    private final String assetFolder;

    public AssetMiniApp(String assetFolder) {
        this.assetFolder = assetFolder;
    }

    @Override
    protected void copySource() {
        try {
            // list gives the names of the folder's direct entries; each is copied from
            // assetFolder/name to the same name, and an exception ends the loop, leaving later
            // entries uncopied.
            String[] fileList = getContext().getAssets().list(assetFolder);
            JavaFileWrapper javaFileWrapper = new JavaFileWrapper(getSourceFile());
            for (String s : fileList) {
                Files.getInstance().copyAssets(assetFolder + "/" +s , s , javaFileWrapper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
