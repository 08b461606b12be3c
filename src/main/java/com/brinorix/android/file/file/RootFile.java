/*
 * A virtual top folder that lists internal storage followed by the external entries for the
 * current mode, and supports nothing else. It cannot be written to, created in or deleted, and
 * rename only changes its shown label. Its entries are fetched fresh from Files and the util
 * singletons on each listing.
 */
package com.brinorix.android.file.file;

import android.net.Uri;

import com.brinorix.android.file.file.document_file.DocumentFileUtil;
import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.file.usb_file.UsbUtil;
import com.brinorix.android.file.singleton.Files;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RootFile extends FileWrapper {

    /**
     * Cache of the last listing; __findFile searches only this list, so it finds nothing before
     * the first listFiles.
     */
    private final List<FileWrapper> list = new ArrayList<>();
    private final String path = "主页";

    {
        // The fixed label serves as both the display name and the path.
        setName(path);
    }

    @Override
    protected List<FileWrapper> __listFiles() {
        list.clear();
        JavaFileWrapper systemRoot = (JavaFileWrapper) Files.getInstance().getSystemRoot();
        // Relabels the wrapper that Files returns and turns on its capacity display, on every
        // listing.
        systemRoot.setName("内部存储");
        systemRoot.setShowCapacity(true);
        list.add(systemRoot);
        // Only the active mode's source is added, after internal storage; listFiles then sorts the
        // combined list.
        switch (Files.getInstance().getExternalMode()) {
            case USB_MASS:
                list.addAll(UsbUtil.getInstance().getFiles());
                break;
            case DOCUMENT:
                list.addAll(DocumentFileUtil.getInstance().getFiles());
                break;
        }
        // Returns a copy, so the in-place sort in listFiles leaves the cached list in its original
        // order.
        return new ArrayList<>(list);
    }

    @Override
    protected FileWrapper __findFile(String fileName) {
        for (FileWrapper fileWrapper : list) {
            // Matches the displayed name exactly, such as the internal storage label, not a path.
            if (fileWrapper.getName().contentEquals(fileName)) {
                return fileWrapper;
            }
        }
        return null;
    }

    @Override
    protected boolean __isRoot() {
        return false;
    }

    @Override
    protected String __getName() {
        return null;
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    protected FileWrapper __getParent() {
        return null;
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public boolean exists() {
        return true;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public InputStream createInputStream() {
        return null;
    }

    @Override
    public OutputStream createOutputStream() {
        return null;
    }

    @Override
    public OutputStream createOutputStream(boolean append) {
        return null;
    }

    @Override
    public boolean rename(String name) {
        // Only the shown label changes; getPath keeps returning the fixed label.
        setName(name);
        return true;
    }

    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public FileWrapper __createFile(String fileName) {
        return null;
    }

    @Override
    public FileWrapper __createDir(String fileName) {
        return null;
    }

    @Override
    public boolean mkdirs() {
        return false;
    }

    @Override
    public long getLastModifyTime() {
        return 0;
    }

    @Override
    public long getLength() {
        return 0;
    }
}
