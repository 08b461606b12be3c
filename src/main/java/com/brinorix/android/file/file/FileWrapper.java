/*
 * An abstract file model in which subclasses supply raw operations through the double-underscore
 * hooks, and this class adds names, parents, sorting and formatting on top. A name or parent set
 * from outside overrides what the subclass reports. listFiles, getFile, createFile and createDir
 * each set the receiving directory as the parent of what they return, so going down and then
 * calling getParent retraces the same path. Capacity and free space are formatted only when
 * showCapacity is set.
 */
package com.brinorix.android.file.file;

import android.net.Uri;

import com.brinorix.android.file.util.FileUtil;
import com.brinorix.android.file.util.MimeTypeUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class FileWrapper {

    // 日期格式化
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    // 用于外部自定义的名字
    private String name;
    /**
     * Parent set by the listing and lookup methods; when it is null, getParent and isRoot fall
     * back to the subclass.
     */
    private FileWrapper parent;
    // 是否显示磁盘容量
    private boolean showCapacity;

    // 格式化后的容量
    public String getFormattedCapacity() {
        // Both capacity strings are empty unless showCapacity is on; RootFile turns it on for
        // internal storage.
        if (isShowCapacity()) {
            return FileUtil.getInstance().formatFileSize(getCapacity());
        }
        return "";
    }

    // 格式化后的剩余空间
    public String getFormattedFreeSpace() {
        if (isShowCapacity()) {
            return FileUtil.getInstance().formatFileSize(getFreeSpace());
        }
        return "";
    }

    // 容量，子类重写
    public long getCapacity() {
        return 0;
    }

    // 剩余空间，子类重写
    public long getFreeSpace() {
        return 0;
    }

    // 最后修改时间，子类重写
    public abstract long getLastModifyTime();

    // 字节长度，子类重写
    public abstract long getLength();

    // 路径，子类重写
    public abstract String getPath();

    public String getName() {
        // A custom name wins over the subclass name, as RootFile does with its fixed label.
        return name != null ? name : __getName();
    }

    protected abstract String __getName();

    public void setName(String name) {
        this.name = name;
    }

    // 子类重写
    public abstract Uri getUri();

    // 子类重写
    public abstract boolean isDirectory();

    // 目录返回空字符串，否则根据文件名获取后缀
    public String getExtension() {
        // Directories have no extension, even a folder named like a.txt.
        if (!isDirectory()) {
            String ext = getExtension(getName());
            if (ext != null) {
                return ext;
            }
        }
        return "";
    }

    // 返回文件名的后缀
    private String getExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            // The dot must exist and must not be the last character: "a.tar.gz" gives "gz", while
            // "a." and "noext" give "". A leading dot counts, so ".bashrc" gives "bashrc".
            if (i >= 0 && i < fileName.length() - 1) {
                return fileName.substring(i + 1);
            }
        }
        return "";
    }

    // 根据后缀获取MimeType
    public String getMimeType() {
        // Directories and names without an extension pass "" to MimeTypeUtil.
        return MimeTypeUtil.getInstance().getMimeType(getExtension());
    }

    public String getFormatLastModifyTime() {
        long lastModify = getLastModifyTime();
        // Times of 0 or less, such as RootFile's 0, give an empty string.
        if (lastModify > 0) {
            return dateFormat.format(lastModify);
        }
        return "";
    }

    public String getFormatLength() {
        long length = getLength();
        // An empty file shows as "" rather than as a zero size.
        if (length > 0) {
            return getFileSize(length);
        }
        return "";
    }

    // 文件大小字符串
    private String getFileSize(long length) {
        return FileUtil.getInstance().formatFileSize(length);
    }

    // 设置了父文件则不是根，否则由子类判断
    public boolean isRoot() {
        // A wrapper that has a parent set is never root, whatever the subclass says.
        return parent != null ? false : __isRoot();

    }

    // 子类重写
    protected abstract boolean __isRoot();

    public FileWrapper getParent() {
        return parent != null ? parent : __getParent();
    }

    // 子类重写
    protected abstract FileWrapper __getParent();

    public void setParent(FileWrapper parent) {
        this.parent = parent;
    }

    public List<FileWrapper> listFiles() {
        List<FileWrapper> list = __listFiles();
        // Marks each child with this wrapper as its parent before sorting.
        for (FileWrapper fileWrapper : list) {
            fileWrapper.setParent(this);
        }
        // Sorts the subclass's list in place, so __listFiles must return a mutable list. Folders
        // come first, then files, each group in ascending String.compareTo order, which is
        // case-sensitive: "B" sorts before "a".
        Collections.sort(list, new Comparator<FileWrapper>() {
            @Override
            public int compare(FileWrapper o1, FileWrapper o2) {
                if (o1.isDirectory()) {
                    if (o2.isDirectory()) {
                        return o1.getName().compareTo(o2.getName());
                    } else {
                        return -1;
                    }
                } else {
                    if (o2.isDirectory()) {
                        return 1;
                    } else {
                        return o1.getName().compareTo(o2.getName());
                    }
                }
            }
        });
        return list;
    }

    // 子类重写
    protected abstract List<FileWrapper> __listFiles();

    public abstract InputStream createInputStream();

    public abstract OutputStream createOutputStream();

    public abstract OutputStream createOutputStream(boolean append);

    public abstract boolean exists();

    public FileWrapper getFile(String fileName) {
        if (isDirectory() && fileName != null) {
            FileWrapper file = __findFile(fileName);
            // A hit that does not exist counts as missing; a receiver that is not a directory, or
            // a null name, also gives null.
            if (file != null && file.exists()) {
                file.setParent(this);
                return file;
            }
        }
        return null;
    }

    protected abstract FileWrapper __findFile(String fileName);

    // 如果文件已存在，则返回已存在的文件
    public FileWrapper createFile(String fileName) {
        if (isDirectory() && fileName != null) {
            FileWrapper file = __findFile(fileName);
            // A folder with the same name does not satisfy a file request, so __createFile is
            // tried; an existing plain file is returned as it is.
            if (file == null || file.isDirectory()) {
                file = __createFile(fileName);
                if (file != null) {
                    file.setParent(this);
                }
                return file;
            } else {
                file.setParent(this);
                return file;
            }
        }
        return null;
    }

    protected abstract FileWrapper __createFile(String fileName);

    // 如果文件夹已存在，则返回已存在的文件夹
    public FileWrapper createDir(String fileName) {
        if (isDirectory() && fileName != null) {
            FileWrapper file = __findFile(fileName);
            // The mirror of createFile: an existing plain file with that name leads to __createDir
            // being tried.
            if (file == null || !file.isDirectory()) {
                file = __createDir(fileName);
                if (file != null) {
                    file.setParent(this);
                }
                return file;
            } else {
                file.setParent(this);
                return file;
            }
        }
        return null;
    }

    protected abstract FileWrapper __createDir(String fileName);

    public abstract boolean mkdirs();

    public abstract boolean rename(String name);

    public abstract boolean delete();

    public boolean isShowCapacity() {
        return showCapacity;
    }

    public void setShowCapacity(boolean showCapacity) {
        this.showCapacity = showCapacity;
    }

    // 是否外部存储，子类重写
    public boolean isExternal() {
        return false;
    }

    // 子类根据需要进行重写
    public int getPreferBufferSize() {
        // Default buffer size hint in bytes; subclasses may return other sizes.
        return 8196;
    }

    // 子类根据需要进行重写
    public void prepareWrite(long size) {
    }

    // 子类根据需要进行重写
    public boolean canRead() {
        // By default a wrapper reports itself as unreadable unless a subclass overrides this.
        return false;
    }
}
