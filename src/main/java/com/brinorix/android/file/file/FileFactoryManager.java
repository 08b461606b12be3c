/*
 * A singleton that builds file wrappers from path strings: every path becomes a JavaFileWrapper
 * over java.io.File, and its init and destroy hooks do nothing.
 */
package com.brinorix.android.file.file;

import android.content.Context;

import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.util.InitializableObject;

import java.io.File;

public class FileFactoryManager extends InitializableObject {

    private static final FileFactoryManager instance = new FileFactoryManager();

    public static FileFactoryManager getInstance() {
        return instance;
    }

    private FileFactoryManager() {
    }

    public FileWrapper getFile(String path) {
        // There is no existence check here, so a wrapper is created even for a path that does not
        // exist.
        return new JavaFileWrapper(new File(path));
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
