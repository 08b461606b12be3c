/*
 * Shows a zip archive as a root folder, and passes stream, delete and rename calls through to the
 * archive file itself. The first listing scans the whole archive once. It caches each entry, plus
 * one ZipEntryFileWrapper per entry, in two lists that every child wrapper shares for its own
 * listing. Top-level children are picked by entry name and given this wrapper as parent. Finding a
 * path rescans the archive and returns a new wrapper rather than a cached one.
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

public class ZipFileWrapper extends FileWrapper {
    private final FileWrapper file;
    /**
     * Filled once by __listFiles. An empty or unreadable archive leaves it empty, so each later
     * listing scans again.
     */
    private final List<ZipEntry> allEntries = new ArrayList<>();
    /**
     * Holds one wrapper per cached entry, in archive order; every listing hands out these same
     * objects.
     */
    private final List<FileWrapper> allFiles = new ArrayList<>();

    public ZipFileWrapper(FileWrapper file) {
        this.file = file;
    }

    /**
     * 获取文件名
     */
    @Override
    public String __getName() {
        if(file != null){
            return this.file.getName();
        }
        return null;
    }

    /**
     * 获取路径
     */
    @Override
    public String getPath() {
        if(file != null) {
            return file.getPath();
        }
        return null;
    }

    /**
     * 遍历根目录下的文件
     */
    @Override
    public List<FileWrapper> __listFiles() {
        if(file != null) {
            if(allEntries.size() == 0){
                // Only entry headers are collected; getNextEntry skips over each entry's data.
                ZipInputStream zis = new ZipInputStream(file.createInputStream());
                ZipEntry zipEntry = null;
                try {
                    zipEntry = zis.getNextEntry();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                while (zipEntry != null) {
                    allEntries.add(zipEntry);
                    try {
                        zipEntry = zis.getNextEntry();
                    } catch (IOException e) {
                        // A read failure ends the scan early, keeping the entries read so far.
                        e.printStackTrace();
                        zipEntry = null;
                    }
                }
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(allFiles.size() == 0){
                if(allEntries.size() > 0){
                    for (ZipEntry allEntry : allEntries) {
                        // The file and both lists are passed by reference. Children can then list
                        // their own descendants from the shared cache and reopen the archive for
                        // reading.
                        allFiles.add(new ZipEntryFileWrapper(allEntry, file, allEntries, allFiles));
                    }
                }
            }
            List<FileWrapper> wrappers = new ArrayList<>();
            for (FileWrapper allFile : allFiles) {
                ZipEntryFileWrapper fileWrapper = (ZipEntryFileWrapper) allFile;
                if(fileWrapper.getEntry().isDirectory()){
                    // A top-level folder such as "docs/" splits into one segment; "docs/sub/"
                    // splits into two and is skipped.
                    String[] path_vec = fileWrapper.getEntry().getName().split("/");
                    if(path_vec.length == 1){
                        fileWrapper.setParent(this);
                        wrappers.add(allFile);
                    }
                }else {
                    // A top-level file such as "a.txt" is kept; "docs/a.txt" is skipped.
                    if(!fileWrapper.getEntry().getName().contains("/")){
                        fileWrapper.setParent(this);
                        wrappers.add(allFile);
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
        if(file != null) {
            ZipInputStream zis = new ZipInputStream(file.createInputStream());
            ZipEntry zipEntry = null;
            try {
                zipEntry = zis.getNextEntry();
            } catch (IOException e) {
                e.printStackTrace();
            }
            while (zipEntry != null) {
                // Matches the full entry name exactly, so a folder path must include its trailing
                // "/".
                if (zipEntry.getName().equals(path)) {
                    try {
                        zis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The stream is closed first. The returned wrapper is new, not the one cached
                    // in allFiles, and no parent is set on it here.
                    return new ZipEntryFileWrapper(zipEntry, file, allEntries, allFiles);
                }
                try {
                    zipEntry = zis.getNextEntry();
                } catch (IOException e) {
                    e.printStackTrace();
                    zipEntry = null;
                }
            }
            try {
                zis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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
    public boolean __isRoot() {
        // A non-null archive reports itself as both root and directory.
        return file != null;
    }

    @Override
    public long getLength() {
        if(file != null) {
            return file.getLength();
        }
        return 0;
    }

    @Override
    public long getLastModifyTime() {
        if(file != null) {
            return file.getLastModifyTime();
        }
        return 0;
    }

    @Override
    public boolean isDirectory() {
        return file != null;
    }

    @Override
    public boolean exists() {
        if(file != null) {
            return file.exists();
        }
        return false;
    }

    @Override
    public OutputStream createOutputStream() {
        if(file != null) {
            // Output, input, delete and rename act on the archive file itself, not on its entries.
            return file.createOutputStream();
        }
        return null;
    }

    @Override
    public OutputStream createOutputStream(boolean recreate) {
        if(file != null) {
            return file.createOutputStream(recreate);
        }
        return null;
    }

    @Override
    public InputStream createInputStream() {
        if(file != null) {
            return file.createInputStream();
        }
        return null;
    }

    @Override
    public boolean delete() {
        if(file != null) {
            return file.delete();
        }
        return false;
    }

    @Override
    public boolean rename(String new_name) {
        if(file != null) {
            return file.rename(new_name);
        }
        return false;
    }

    @Override
    public boolean mkdirs() {
        // Always false; the archive's entry tree cannot be extended.
        return false;
    }

    @Override
    public Uri getUri() {
        if(file != null) {
            return file.getUri();
        }
        return null;
    }
}
