/*
 * Presents one entry of a zip archive as a read-only file or folder. Each entry wrapper built by
 * ZipFileWrapper shares that wrapper's entries and files lists. Listing a folder filters that
 * shared list by name prefix and sets each child's parent to this wrapper. A name is the full
 * entry path minus the parent entry's path. Content is read by rescanning the archive from the
 * start until the entry name matches.
 */
package com.brinorix.android.zip_reader;

import android.net.Uri;

import com.brinorix.android.file.file.FileWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipEntryFileWrapper extends FileWrapper {
    /**
     * With a null entry, exists() is false and name, path, listing and stream calls return null.
     */
    private final ZipEntry entry;
    /**
     * The archive file itself, reopened for every read.
     */
    private final FileWrapper file;
    private final List<ZipEntry> entries;
    /**
     * Shared with the owning ZipFileWrapper and filled only by its __listFiles. Children are
     * looked up here, so a listing is empty until the archive root has been listed.
     */
    private final List<FileWrapper> files;

    public ZipEntryFileWrapper(ZipEntry entry, FileWrapper file,
                               List<ZipEntry> entries,
                               List<FileWrapper> files) {
        this.entry = entry;
        this.file = file;
        this.entries = entries;
        this.files = files;
    }

    public ZipEntry getEntry(){
        return entry;
    }

    /**
     * 获取文件名
     */
    @Override
    public String __getName() {
        if(entry != null){
            String name = this.entry.getName();
            FileWrapper parent = getParent();
            if(parent != null && parent instanceof ZipEntryFileWrapper) {
                ZipEntry parentEntry = ((ZipEntryFileWrapper) parent).getEntry();
                // Strips the parent entry's path. For example, entry "docs/sub/" under parent
                // "docs/" gives "sub/". Without an entry parent, the full entry name is returned.
                name = name.substring(parentEntry.getName().length());
            }
            return name;
        }
        return null;
    }

    /**
     * 获取路径
     */
    @Override
    public String getPath() {
        if(entry != null) {
            return this.entry.getName();
        }
        return null;
    }

    /**
     * 遍历直接子文件
     */
    @Override
    public List<FileWrapper> __listFiles() {
        if(entry != null) {
            List<FileWrapper> wrappers = new ArrayList<>();
            for (FileWrapper fileWrapper : files) {
                ZipEntryFileWrapper entryWrapper = (ZipEntryFileWrapper) fileWrapper;
                ZipEntry fileEntry = entryWrapper.getEntry();
                String filePath = fileEntry.getName();
                String prefix = entry.getName();
                // Keeps names under this prefix but not this entry itself. With prefix "docs/",
                // "docs/a.txt" passes and "docs/" does not.
                if(filePath.startsWith(prefix)
                        && !filePath.contentEquals(prefix)){
                    String relativeName = filePath.substring(prefix.length());
                    // split drops trailing empty strings. So "sub/" gives one segment and is a
                    // direct child folder, while "sub/deep/" gives two and is skipped.
                    String[] path_vec = relativeName.split("/");
                    if(fileEntry.isDirectory()){
                        if(path_vec.length == 1){
                            // The parent is set on the shared wrapper object, so it reflects the
                            // folder that listed it last.
                            entryWrapper.setParent(this);
                            wrappers.add(entryWrapper);
                        }
                    }else{
                        // A file is a direct child only when no separator remains: "a.txt"
                        // qualifies and "sub/b.txt" does not.
                        if(!relativeName.contains("/")){
                            entryWrapper.setParent(this);
                            wrappers.add(entryWrapper);
                        }
                    }
                }
            }
            return wrappers;
        }
        return null;
    }

    /**
     * 获取父文件
     */
    @Override
    public FileWrapper __getParent() {
        return null;
    }

    /**
     * 寻找文件
     */
    @Override
    public FileWrapper __findFile(String path) {
        return null;
    }

    /**
     * 创建文件夹
     */
    @Override
    public FileWrapper __createDir(String name) {
        return null;
    }

    /**
     * 创建文件
     */
    @Override
    public FileWrapper __createFile(String name) {
        return null;
    }

    @Override
    public boolean isExternal() {
        return true;
    }

    @Override
    public boolean __isRoot() {
        return false;
    }

    @Override
    public long getLength() {
        if(entry != null){
            // ZipEntry returns -1 when the size is not known.
            return entry.getSize();
        }
        return 0;
    }

    @Override
    public long getLastModifyTime() {
        if(entry != null){
            // ZipEntry returns -1 when no time is recorded.
            return entry.getTime();
        }
        return 0;
    }

    @Override
    public boolean isDirectory() {
        if(entry != null) {
            return entry.isDirectory();
        }
        return false;
    }

    @Override
    public boolean exists() {
        return entry != null;
    }

    /**
     * Entries cannot be written, created, deleted or renamed; those calls give null or false.
     */
    @Override
    public OutputStream createOutputStream() {
        return null;
    }

    @Override
    public OutputStream createOutputStream(boolean recreate) {
        return null;
    }

    @Override
    public InputStream createInputStream() {
        if(entry != null){
            // Reads the archive sequentially from its start. On a name match the stream is
            // returned positioned at that entry's data, and the caller must close it.
            ZipInputStream zis = new ZipInputStream(file.createInputStream());
            ZipEntry zipEntry = null;
            try {
                // An IOException here leaves zipEntry null, so the loop is skipped and the method
                // ends with null.
                zipEntry = zis.getNextEntry();
            } catch (IOException e) {
                e.printStackTrace();
            }
            while (zipEntry != null) {
                if (zipEntry.getName().equals(entry.getName())) {
                    return zis;
                }
                try {
                    zipEntry = zis.getNextEntry();
                } catch (IOException e) {
                    e.printStackTrace();
                    zipEntry = null;
                }
            }
            // Reached when no entry matches or reading failed. The stream is closed before null is
            // returned.
            try {
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public boolean rename(String new_name) {
        return false;
    }

    @Override
    public boolean mkdirs() {
        return false;
    }

    @Override
    public Uri getUri() {
        return null;
    }
}
