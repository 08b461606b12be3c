/*
 * Adapts a java.io.File to the FileWrapper interface for ordinary filesystem paths. Members guard
 * against a null file and fall back to an empty string, null, false or 0. Children, parents and
 * created entries come back as new wrappers. Capacity and free space come from the Files singleton
 * and are reported only when isShowCapacity is set. Rename is the only operation that swaps the
 * wrapped File.
 */
package com.brinorix.android.file.file.java_file;

import android.net.Uri;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class JavaFileWrapper extends FileWrapper {
    /**
     * Not final because a successful rename replaces it with the renamed File.
     */
    private File file;

    public JavaFileWrapper(String path){
        this(new File(path));
    }

    public JavaFileWrapper(File file){
        this.file = file;
    }

    @Override
    public boolean isDirectory() {
        return file != null && file.isDirectory();
    }

    /**
     * Returns an empty string, not null, when there is no file.
     */
    @Override
    protected String __getName() {
        if (file != null)
            return file.getName();
        else
            return "";
    }

    @Override
    protected boolean __isRoot() {
        if (file != null)
            return file.getParentFile() == null;
        return false;
    }

    /**
     * Returns null at a filesystem root, where getParentFile is null, instead of wrapping null.
     */
    @Override
    protected FileWrapper __getParent() {
        if (file != null && file.getParentFile() != null)
            return new JavaFileWrapper(file.getParentFile());
        return null;
    }

    /**
     * listFiles returns null when the path is not a readable directory; that case and an empty
     * directory both give an empty list.
     */
    @Override
    protected List<FileWrapper> __listFiles() {
        List<FileWrapper> list = new ArrayList<>();
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    list.add(new JavaFileWrapper(file));
                }
            }
        }
        return list;
    }

    @Override
    public String getPath() {
        if (file != null) {
            return file.getAbsolutePath();
        }
        return "";
    }

    /**
     * Scans the listing for an exact, case-sensitive name match instead of building the child
     * path, so only an existing entry is returned; null if none matches.
     */
    @Override
    protected FileWrapper __findFile(String name) {
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File ff : files) {
                    if (ff.getName().contentEquals(name)) {
                        return new JavaFileWrapper(ff);
                    }
                }
            }
        }
        return null;
    }

    /**
     * An existing regular file with that name is reused. Otherwise createNewFile must succeed, and
     * a false result or an IOException gives null. If the name belongs to a directory,
     * createNewFile returns false and null comes back.
     */
    @Override
    public FileWrapper __createFile(String name) {
        if (file != null && file.isDirectory()) {
            File createFile = new File(file, name);
            if (createFile.exists() && createFile.isFile()) {
                return new JavaFileWrapper(createFile);
            } else {
                boolean success = false;
                try {
                    success = createFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (success) {
                    return new JavaFileWrapper(createFile);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * mkdirs also creates any missing intermediate directories when the name contains separators.
     * The result is logged, and the wrapper is returned in both cases.
     */
    @Override
    public FileWrapper __createDir(String name) {
        if (file != null && file.isDirectory()) {
            File dir = new File(file, name);
            if (dir.mkdirs()) {
                System.out.println("创建目录成功:" + dir.getAbsolutePath());
            } else {
                System.out.println("创建目录失败:" + dir.getAbsolutePath());
            }
            return new JavaFileWrapper(dir);
        }
        return null;
    }

    /**
     * Reports 0 unless isShowCapacity is set; otherwise the Files singleton computes the value for
     * this wrapper.
     */
    @Override
    public long getCapacity() {
        if (isShowCapacity()) {
            return Files.getInstance().getCapacity(this);
        }
        return 0;
    }

    /**
     * Same rule as getCapacity: 0 unless isShowCapacity is set.
     */
    @Override
    public long getFreeSpace() {
        if (isShowCapacity()) {
            return Files.getInstance().getFreeSpace(this);
        }
        return 0;
    }

    @Override
    public long getLength() {
        if (file != null)
            return file.length();
        else
            return 0;
    }

    @Override
    public long getLastModifyTime() {
        if (file != null)
            return file.lastModified();
        return 0;
    }

    @Override
    public boolean exists() {
        if (file != null)
            return file.exists();
        return false;
    }

    @Override
    public boolean mkdirs() {
        if (file != null)
            return file.mkdirs();
        return false;
    }

    @Override
    public OutputStream createOutputStream() {
        return createOutputStream(false);
    }

    /**
     * With append false, an existing file is truncated. If FileOutputStream throws
     * FileNotFoundException, for example for a directory or a missing parent, the result is null.
     */
    @Override
    public OutputStream createOutputStream(boolean append) {
        if (file != null) {
            try {
                return new FileOutputStream(file, append);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null when there is no file or it cannot be opened for reading.
     */
    @Override
    public InputStream createInputStream() {
        if (file != null) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean delete() {
        if (file != null)
            return file.delete();
        return false;
    }

    /**
     * The new name is resolved in the same parent directory, so the file is renamed in place. The
     * wrapped File is replaced only when renameTo succeeds, so later calls use the renamed file.
     */
    @Override
    public boolean rename(String newName) {
        if (file != null) {
            File newFile = new File(file.getParentFile(), newName);
            if (file.renameTo(newFile)) {
                file = newFile;
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Builds a file-scheme URI from the path.
     */
    @Override
    public Uri getUri() {
        if (file != null)
            return Uri.fromFile(file);
        return null;
    }

    @Override
    public boolean canRead() {
        if (file != null) {
            return file.canRead();
        }
        return false;
    }
}
