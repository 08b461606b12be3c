/*
 * Reads, writes, copies, moves and deletes files through FileWrapper, copies bundled assets out of
 * the app package, and reports storage capacity and readable sizes. Each byte-moving method opens
 * an input, picks a buffer from a wrapper's preferred size or the Files default, loops read/write,
 * and closes its streams in finally, printing exceptions rather than throwing them. copy and move
 * share the copyFailed flag: copy and its recursive calls only set it, and move clears it first
 * and deletes the source only if it stayed false. Asset methods need the Context that
 * InitializableObject supplies.
 */
package com.brinorix.android.file.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.StatFs;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.singleton.Files;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.List;

public class FileUtil extends InitializableObject {

    private static FileUtil instance;

    /**
     * Set by copy on a failure anywhere in a recursive copy; only move clears it.
     */
    private boolean copyFailed;

    /**
     * Grouping separator and at most two decimals, so 1234.567 formats as 1,234.57 in an English
     * locale.
     */
    public static final DecimalFormat FILE_SIZE_FORMAT = new DecimalFormat("#,##0.##");

    /**
     * Indexed by the power of 1024 that formatFileSize computes, so index 0 is bytes and index 4
     * is 1024^4 bytes.
     */
    private static final String[] FILE_SIZE_UNITS = new String[] {"B", "kB", "MB", "GB", "TB"};

    public static FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    private FileUtil() {

    }

    /**
     * Splits the path into its last segment and the prefix before it, lists that prefix inside the
     * app's assets, and reports whether the segment is among the entries; a null or empty path, no
     * Context or a listing error gives false. For "fonts/a.ttf" the prefix "fonts/" is searched
     * for "a.ttf"; for "a.ttf" the prefix is empty, so the assets root is listed.
     */
    public boolean findAssets(final String assetsFilePath) {
        if (assetsFilePath != null && assetsFilePath.length() > 0) {
            final Context context = getContext();
            if (context == null) {
                return false;
            }

            final AssetManager assetsManager = context.getAssets();
            if (assetsManager != null) {
                final Uri assetsFileUri = Uri.parse(assetsFilePath);
                final String fileName = assetsFileUri.getLastPathSegment();
                final String filePath = assetsFilePath.substring(0, assetsFilePath.length()-fileName.length());
                try {
                    final String[] fileNames = assetsManager.list(filePath);
                    for (String name : fileNames) {
                        if (name.contentEquals(fileName)) {
                            return true;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Keeps the full text as the asset path and uses the text after the last slash as the local
     * name, so "db/init.sqlite" is saved as "init.sqlite"; a name without a slash is used for
     * both.
     */
    public FileWrapper copyAssets(final String fileName, final FileWrapper destCompatFile) {
        if (fileName != null) {
            final String[] filePaths = fileName.split("/");
            if (filePaths != null && filePaths.length > 0) {
                if (filePaths.length > 1) {
                    return copyAssets(fileName, filePaths[filePaths.length-1], destCompatFile);
                }
                return copyAssets(fileName, fileName, destCompatFile);
            }
        }
        return null;
    }

    /**
     * Returns the written file, or null on a null argument, no Context, or any failure while
     * opening, creating or copying.
     */
    public FileWrapper copyAssets(final String assetsFileName, final String localFileName, final FileWrapper destCompatFile) {
        if (assetsFileName == null || localFileName == null || destCompatFile == null) {
            return null;
        }
        final Context context = getContext();
        if (context == null) {
            return null;
        }
        InputStream is = null;
        OutputStream os = null;
        FileWrapper retFile = destCompatFile;
        try {
            is = context.getAssets().open(assetsFileName);
            // A directory destination is created if missing and then replaced by a child file
            // named localFileName, so the caller gets the file, not the directory.
            if (retFile.isDirectory()) {
                if (!retFile.exists()) {
                    retFile.mkdirs();
                }
                retFile = retFile.createFile(localFileName);
            }

            os = retFile.createOutputStream();

            int readCount = 0;
            final int preferSize = retFile.getPreferBufferSize();
            final byte[] data = new byte[preferSize > 0 ? preferSize: Files.getInstance().getBufferSize().getSize()];
            while ((readCount = is.read(data)) >= 0) {
                os.write(data, 0, readCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            retFile = null;
        } finally {
            try {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retFile;
    }

    /**
     * Decodes the whole file as UTF-8; a null file gives an empty string, and so does a failed
     * read, because readBytes then returns an empty array.
     */
    public String readFile(final FileWrapper file) {
        if (file != null) {
            final byte[] fileData = readBytes(file);

            if (fileData != null) {
                return new String(fileData, StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /**
     * Loads the whole file into memory and returns its bytes; a null file or any exception yields
     * an empty array, never null.
     */
    public byte[] readBytes(final FileWrapper file) {
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            if (file != null) {
                is = file.createInputStream();
                os = new ByteArrayOutputStream();

                int readCount = 0;
                final int preferSize = file.getPreferBufferSize();
                final byte[] data = new byte[preferSize > 0 ? preferSize: Files.getInstance().getBufferSize().getSize()];
                while ((readCount = is.read(data)) > 0) {
                    os.write(data, 0, readCount);
                }

                return os.toByteArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    /**
     * Depth-first: the directory's own delete runs only after every child has been removed by the
     * recursion.
     */
    public void delete(final FileWrapper deleteFile) {
        if (deleteFile != null) {
            //If it's folder, delete children
            if (deleteFile.isDirectory()) {
                final List<FileWrapper> fileList = deleteFile.listFiles();
                for (FileWrapper file: fileList) {
                    delete(file);
                }
            }
            deleteFile.delete();
        }
    }

    /**
     * Four cases: directory into directory makes a same-named subdirectory and copies each child
     * into it; directory onto a file is refused; file into a directory makes a same-named file
     * there and recurses into the file case; file onto file streams the bytes.
     */
    public void copy(final FileWrapper sourceFile, final FileWrapper destFile) {
        if (sourceFile == null || destFile == null) {
            // A destination that could not be created, e.g. under 主页, is a failed copy.
            if (sourceFile != null) {
                copyFailed = true;
            }
            return;
        }

        if (sourceFile.isDirectory()) {
            if (destFile.isDirectory()) {
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }
                // Copying directory "a" into "b" produces "b/a/...", not the contents of "a"
                // placed directly in "b".
                final FileWrapper realDestDir = destFile.createDir(sourceFile.getName());
                final List<FileWrapper> fileList = sourceFile.listFiles();
                if (fileList != null && fileList.size() > 0) {
                    for (FileWrapper file : fileList) {
                        copy(file, realDestDir);
                    }
                }
            } else {
                //Can't copy a directory to a file.
                System.out.println("Cannot copy a directory to a file.");
                copyFailed = true;
            }
            return;
        } else {
            if (destFile.isDirectory()) {
                // If createFile gives null, the recursive call takes the null-destination branch
                // and records a failure.
                final FileWrapper realDestFile = destFile.createFile(sourceFile.getName());
                copy(sourceFile, realDestFile);
                return;
            }
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = sourceFile.createInputStream();
            // The source length reaches prepareWrite before the output stream is opened.
            destFile.prepareWrite(sourceFile.getLength());
            os = destFile.createOutputStream(false);

            int readCount = 0;
            // Buffer preference goes source first, then destination, then the Files default.
            int preferSize = sourceFile.getPreferBufferSize();
            if (preferSize <= 0) {
                preferSize = destFile.getPreferBufferSize();
            }
            final byte[] data = new byte[preferSize > 0 ? preferSize: Files.getInstance().getBufferSize().getSize()];
            while ((readCount = is.read(data)) >= 0) {
                os.write(data, 0, readCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            copyFailed = true;
        } finally {
            try {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close also counts as a failed copy, since written data may not have
                // reached the destination.
                copyFailed = true;
            }
        }
    }

    /**
     * The source is deleted only when copy recorded no failure.
     */
    public void move(final FileWrapper sourceFile, final FileWrapper destFile) {
        if (sourceFile == null || destFile == null) {
            return;
        }

        // Reset here because copy only ever sets the flag, so its value afterwards reflects this
        // move alone.
        copyFailed = false;
        copy(sourceFile, destFile);
        if (!copyFailed) {
            delete(sourceFile);
        }
    }

    /**
     * An empty string encodes to zero bytes, which the byte overload ignores, so nothing is
     * written.
     */
    public void writeFile(final FileWrapper wrapper, final String content) {
        if (wrapper == null || content == null) {
            return;
        }
        try {
            writeFile(wrapper, content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeFile(final FileWrapper wrapper, final byte[] content) {
        // Empty content returns before prepareWrite, so no stream is opened.
        if (wrapper == null || content == null || content.length <= 0) {
            return;
        }
        OutputStream os = null;
        try {
            wrapper.prepareWrite(content.length);
            os = wrapper.createOutputStream();
            os.write(content);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Total size as block count times block size, e.g. 1,000,000 blocks of 4,096 bytes give
     * 4,096,000,000 bytes.
     */
    public long getCapacity(final FileWrapper monitorDir) {
        final StatFs stat = new StatFs(monitorDir.getPath());
        final long blockSize = stat.getBlockSizeLong();
        final long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    public long getFreeSpace(final FileWrapper monitorDir) {
        final StatFs stat = new StatFs(monitorDir.getPath());
        final long blockSize = stat.getBlockSizeLong();
        // Available blocks are those usable by the app, which can be fewer than the filesystem's
        // free blocks.
        final long freeBlocks = stat.getAvailableBlocksLong();
        return freeBlocks * blockSize;
    }

    /**
     * Scales into the largest power of 1024 not above the size: 1536 gives log base 1024 of about
     * 1.06, truncated to 1, so 1536/1024 = 1.5 and the result is "1.5 kB"; 1000 gives "1,000 B".
     * Zero and negatives give "0B" with no space.
     */
    public String formatFileSize(final long fileSize) {
        if (fileSize <= 0) {
            return "0B";
        }
        final int digitGroups = (int) (Math.log10(fileSize) / Math.log10(1024));
        return FILE_SIZE_FORMAT.format(fileSize / Math.pow(1024, digitGroups)) + " " + FILE_SIZE_UNITS[digitGroups];
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
