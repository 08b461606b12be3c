/*
 * Chooses and creates the app's root storage directory and a "Database" directory under it, either
 * during init or on demand through setRootDir. Both paths make the root if missing, nest it in a
 * "service" subdirectory when running as a service, and then derive databaseRoot from the final
 * root.
 */
package com.brinorix.android.file.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.brinorix.android.application.Applications;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.singleton.Files;

import java.io.File;

public class RootDirUtil extends InitializableObject {

    private static RootDirUtil instance;
    public static RootDirUtil getInstance() {
        if (instance == null) {
            instance = new RootDirUtil();
        }
        return instance;
    }

    private RootDirUtil() {

    }

    /**
     * Null until init or setRootDir runs; getRootDirPath dereferences it, so it must be set first.
     */
    private FileWrapper root;
    private FileWrapper databaseRoot;

    @Override
    protected void doInitialWork(Context context) {
        // A root already given through setRootDir is kept, and its service step has already been
        // applied there.
        final boolean rootGiven = root != null;
        if (root == null) {
            final int targetSdkVersion = getTargetSdkVersion(context);
            // Internal files dir when Files reports mobile or when both the app's target SDK and
            // the device are at API 30 or above; e.g. target 29 on an API 30 device, not mobile,
            // uses an external-storage folder named after the package.
            if (Files.getInstance().isMobile() || (targetSdkVersion >= 30 && Build.VERSION.SDK_INT >= 30)) {
                root = new JavaFileWrapper(context.getFilesDir());
            } else {
                final String pkgName = context.getApplicationContext().getPackageName();
                final File recordFile = new File(Environment.getExternalStorageDirectory(), pkgName);
                root = new JavaFileWrapper(recordFile);
                if (!root.exists()) {
                    root.mkdirs();
                }
            }
        }
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
        if (!rootGiven && root != null && root.exists() && Applications.getInstance().isService()) {
            root = root.createDir("service");
        }
        if (root != null && root.exists()) {
            // databaseRoot is recomputed whenever the root exists, replacing any value given
            // earlier through setDatabaseRootDir.
            databaseRoot = root.createDir("Database");
            if (databaseRoot != null && !databaseRoot.exists()) {
                databaseRoot.mkdirs();
            }
        }
    }

    @Override
    protected void doDestroyWork(Context context) {
        // Nothing to do
    }

    public String getRootDirPath() {
        return root.getPath();
    }

    public FileWrapper getRootDir() {
        return root;
    }

    public void setRootDir(final String rootPath) {
        setRootDir(new JavaFileWrapper(new File(rootPath)));
    }

    /**
     * Applies the steps immediately, so calling it before init makes init keep this root and skip
     * both its own choice and the service step.
     */
    public void setRootDir(final FileWrapper rootDir) {
        if (rootDir != null) {
            root = rootDir;
            if (root != null && !root.exists()) {
                root.mkdirs();
            }
            if (root != null && root.exists() && Applications.getInstance().isService()) {
                root = root.createDir("service");
            }
            if (root != null && root.exists()) {
                databaseRoot = root.createDir("Database");
                if (databaseRoot != null && !databaseRoot.exists()) {
                    databaseRoot.mkdirs();
                }
            }
        }
    }

    public FileWrapper getDatabaseRootDir() {
        return databaseRoot;
    }

    /**
     * Null is ignored; a later init or setRootDir overwrites the value.
     */
    public void setDatabaseRootDir(final FileWrapper newDatabaseRoot) {
        if (newDatabaseRoot != null) {
            databaseRoot = newDatabaseRoot;
        }
    }

    private int getTargetSdkVersion(final Context context) {
        return context.getApplicationContext()
                .getApplicationInfo()
                .targetSdkVersion;
    }
}
