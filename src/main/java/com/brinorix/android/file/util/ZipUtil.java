package com.brinorix.android.file.util;

import android.content.Context;
import android.text.TextUtils;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Process-wide single instance; the constructor is private, so getInstance() is the only way to
 * obtain it.
 */
public class ZipUtil extends InitializableObject {
    public static final String FILE_PATH_ENTRY_BACK = "..";
    public static final String FILE_PATH_ENTRY_SEPARATOR2 = "%";

    private static final ZipUtil ourInstance = new ZipUtil();

    public static ZipUtil getInstance() {
        return ourInstance;
    }

    private ZipUtil() {

    }

    /**
     * 添加压缩包
     *
     * @param src 源文件夹或文件
     * @param dst 压缩后目标目录
     */
    public void zip(FileWrapper src, FileWrapper dst) {
        // Returns silently on a missing source or an unusable destination, so the caller cannot
        // tell that no archive was written.
        if (src == null || !src.exists()) {
            return;
        }
        if (dst == null || !dst.isDirectory()) {
            return;
        }

        try {
            if (!dst.exists()) {
                dst.mkdirs();
            }

            // The archive is named after the source plus ".zip", so zipping "logs" produces
            // "logs.zip" inside dst.
            FileWrapper z = dst.createFile(src.getName() + ".zip");
            ZipOutputStream os = new ZipOutputStream(z.createOutputStream());
            // Starting with an empty parent makes every entry name begin with "/": a folder "logs"
            // holding "a.txt" yields the entry "/logs/a.txt".
            zip(src, "", os);
            // finish() writes the central directory; without it the archive is not readable.
            os.finish();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压zip包
     *
     * @param src 源文件（压缩包）
     * @param dst 压缩文件解压后存放的目录
     */
    public void unzip(FileWrapper src, FileWrapper dst) {
        try {
            unzip(src.createInputStream(), dst);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are extracted in stream order. Directory entries become folders, and file entries
     * are written under dst.
     */
    public void unzip(InputStream src, FileWrapper dst) {
        if (src == null) {
            return;
        }
        if (dst == null) {
            return;
        }

        try {
            if (!dst.exists()) {
                dst.mkdirs();
            }

            ZipInputStream zis = new ZipInputStream(src);
            ZipEntry zipEntry = null;
            String entryName = null;
            while ((zipEntry = zis.getNextEntry()) != null) {
                entryName = zipEntry.getName();

                // 跳过可能越出目标目录的条目
                if (!isSafeEntryName(entryName)) {
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    FileWrapper temp = dst.createDir(entryName);
                    if (!temp.exists()) {
                        temp.mkdirs();
                    }
                } else {
                    FileWrapper entryFile = createFile(dst, entryName);
                    if (entryFile == null) {
                        continue;
                    }

                    OutputStream os = entryFile.createOutputStream();

                    // 读写文件
                    int bufferSize = entryFile.getPreferBufferSize();
                    if (bufferSize <= 0) {
                        bufferSize = Files.getInstance().getBufferSize().getSize();
                    }

                    byte[] buffer = new byte[bufferSize];
                    int length;
                    while ((length = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                        os.flush();
                    }
                    os.close();
                }
            }

            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursive step. Files are stored under parentDir + "/" + name, and each directory level
     * appends its own name to the parent path.
     */
    private void zip(FileWrapper src, String parentDir, ZipOutputStream os) {
        try {
            String srcName = src.getName();
            if (!src.isDirectory()) {
                ZipEntry zipEntry = new ZipEntry(parentDir + "/" + srcName);
                // 添加ZipEntry，并ZipEntry中写入文件流
                FileWrapper file = src;
                InputStream is = file.createInputStream();
                os.putNextEntry(zipEntry);

                int bufferSize = file.getPreferBufferSize();
                if (bufferSize <= 0) {
                    bufferSize = Files.getInstance().getBufferSize().getSize();
                }
                byte[] buffer = new byte[bufferSize];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.closeEntry();
            } else {
                List<FileWrapper> children = src.listFiles();
                // An empty directory is stored as an entry ending in "/", so it still exists after
                // extraction.
                if (children.size() <= 0) {
                    os.putNextEntry(new ZipEntry(parentDir + "/" + srcName + "/"));
                    os.closeEntry();
                } else {
                    for (FileWrapper file : children) {
                        zip(file, parentDir + "/" + srcName, os);
                    }
                }
            }
        } catch (IOException e) {

        }
    }

    /**
     * Rejects empty names and any name containing ".." or "%" anywhere, so a name such as
     * "a..b.txt" is skipped too.
     */
    private boolean isSafeEntryName(String entryName) {
        if (TextUtils.isEmpty(entryName)) {
            return false;
        }
        if (entryName.contains(FILE_PATH_ENTRY_BACK)) {
            return false;
        }
        if (entryName.contains(FILE_PATH_ENTRY_SEPARATOR2)) {
            return false;
        }
        return true;
    }

    private FileWrapper createFile(FileWrapper root, String entryName) {
        if (root == null) {
            return null;
        }
        if (TextUtils.isEmpty(entryName)) {
            return null;
        }

        try {
            // Creates the parent folder from everything before the last "/", so "x/y/z.txt"
            // creates "x/y" first. A leading "/" gives an empty folder path, and no folder is
            // created.
            if (entryName.contains("/")) {
                String folderPath = entryName.substring(0, entryName.lastIndexOf("/"));
                if (!TextUtils.isEmpty(folderPath)) {
                    root.createDir(folderPath);
                }
            }

            return root.createFile(entryName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
