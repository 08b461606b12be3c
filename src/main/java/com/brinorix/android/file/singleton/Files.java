/*
 * Provides one shared entry point for file work: it sets up the storage helpers, picks the root
 * used for storage-size queries, and forwards reads, writes, copies, moves, renames, zips and
 * deletes to FileUtil and ZipUtil. Setup starts in doInitialWork and ends in __init. __init runs
 * at once when the root dir lies in the app's own storage; otherwise it runs only after the
 * Permissions library reports INITED and the file permission is granted. Most changing operations
 * also add a history entry through Behaviors on a background executor. externalMode and mobile are
 * read only by __init, so they must be set before setup.
 */
package com.brinorix.android.file.singleton;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.brinorix.android.behavior.Behaviors;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.BUFFER_SIZE;
import com.brinorix.android.file.EXTERNAL_MODE;
import com.brinorix.android.file.FilePermissionCallback;
import com.brinorix.android.file.file.FileFactoryManager;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.file.document_file.DocumentFileUtil;
import com.brinorix.android.file.file.java_file.JavaFileWrapper;
import com.brinorix.android.file.file.usb_file.UsbUtil;
import com.brinorix.android.file.util.FileUtil;
import com.brinorix.android.file.util.InitializableObject;
import com.brinorix.android.file.util.MimeTypeUtil;
import com.brinorix.android.file.util.RootDirUtil;
import com.brinorix.android.file.util.ZipUtil;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.permission.base.PermissionCallback;
import com.brinorix.android.permission.base.PermissionResult;
import com.brinorix.android.permission.singleton.Permissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Eagerly created singleton with a private constructor, so every caller shares the same
 * configuration and cache dir.
 */
public class Files extends InitializableObject {
    private final static Files instance = new Files();
    /**
     * Chooses which external helper __init sets up; changing it after __init has run does not set
     * up the other helper.
     */
    private EXTERNAL_MODE externalMode = EXTERNAL_MODE.USB_MASS;
    /**
     * Only stored and returned in this class; the file code here reads no buffer setting.
     */
    private BUFFER_SIZE bufferSize = BUFFER_SIZE.BUFFER_32KB;
    /**
     * Null until __init runs, or if the root dir is null; copyToCache uses it without a check.
     */
    private FileWrapper cacheDir;
    /**
     * Root passed to the internal capacity and free-space queries; null until __init runs.
     */
    private FileWrapper systemRoot;
    /**
     * When true, __init uses the root dir as systemRoot whatever the SDK levels are.
     */
    private boolean mobile;

    public static Files getInstance() {
        return instance;
    }

    private Files() {
    }

    @Override
    protected void doInitialWork(Context context) {
        if (isApp(context, RootDirUtil.getInstance().getRootDir())) {
            __init(context);
        } else {
            // The wait is keyed on the Permissions library name, so the request only starts once
            // that library can handle it.
            LifeCycleManager.getInstance().wait(
                    LifeCycleRequest.newBuilder().wait(Permissions.getInstance().getLibraryName(), LifeCycle.INITED)
                            .callback(() -> Permissions.getInstance().requestFilePermission(new PermissionCallback() {
                                @Override
                                public void onPermissionResult(PermissionResult permissionResult) {
                                    if (permissionResult.allGranted()) {
                                        __init(context);
                                    }
                                }
                            })).build());
        }
    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    public boolean isMobile() {
        return mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public boolean hasFilePermission() {
        // a root dir inside the app's private storage needs no permission
        if (isApp(getContext(), RootDirUtil.getInstance().getRootDir())) {
            return true;
        }
        return Permissions.getInstance().hasFilePermission();
    }

    /**
     * The callback gets exactly one of onGranted or onDenied, based on whether every requested
     * permission was granted.
     */
    public void requestFilePermission(FilePermissionCallback callback) {
        // a root dir inside the app's private storage needs no permission
        if (isApp(getContext(), RootDirUtil.getInstance().getRootDir())) {
            callback.onGranted();
        } else {
            Permissions.getInstance().checkFilePermission(new PermissionCallback() {
                @Override
                public void onPermissionResult(PermissionResult permissionResult) {
                    if (permissionResult.allGranted()) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                }
            });
        }
    }

    /**
     * The external-mode helper is set up first, then RootDirUtil, and only after that is the root
     * dir read. Reading it before RootDirUtil.init could return a root that is not set up yet.
     */
    private void __init(Context context) {
        switch (externalMode) {
            case USB_MASS:
                UsbUtil.getInstance().init(context);
                break;
            case DOCUMENT:
                DocumentFileUtil.getInstance().init(context);
                break;
        }
        RootDirUtil.getInstance().init(context);
        FileUtil.getInstance().init(context);
        ZipUtil.getInstance().init(context);
        MimeTypeUtil.getInstance().init(context);
        FileWrapper rootDir = RootDirUtil.getInstance().getRootDir();
        if (rootDir != null) {
            // The cache dir is named "external_cache" and sits directly under the root dir; it is
            // created when missing so copyToCache can write into it.
            cacheDir = rootDir.createDir("external_cache");
            if (cacheDir != null) {
                if (!cacheDir.exists()) cacheDir.mkdirs();
            }
        }
        int targetSdkVersion = getTargetSdkVersion(context);
        // Example: targetSdk 30 on an Android 11 (API 30) device gives systemRoot = rootDir.
        // targetSdk 29 on an API 33 device falls back to the external storage directory. Both
        // values must reach R unless mobile is set.
        if (mobile || (targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
            systemRoot = rootDir;
        } else {
            systemRoot = new JavaFileWrapper(Environment.getExternalStorageDirectory());
        }
        // Notified last, so code waiting for INITED sees cacheDir and systemRoot already set.
        LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
    }

    /**
     * True when the root dir is the app's data dir (the parent of getFilesDir) or a direct child
     * of it. Example: files dir /data/user/0/pkg/files gives data dir /data/user/0/pkg, so a root
     * of /data/user/0/pkg/files matches through its parent. Null inputs give false.
     */
    private boolean isApp(Context context, FileWrapper rootDir) {
        if (context == null || rootDir == null) return false;
        String fileDir = context.getFilesDir().getParent();
        return fileDir != null && (
                rootDir.getPath().contentEquals(fileDir) ||
                        (rootDir.getParent() != null && rootDir.getParent().getPath().contentEquals(fileDir))
        );
    }

    /**
     * Key under which __init notifies LifeCycleManager that this library is INITED.
     */
    public String getLibraryName() {
        return "files";
    }

    /**
     * Builds the wrapper for cacheDir/name first and deletes any file already there, then copies
     * into the directory. The returned wrapper assumes the copy keeps the source name. A null file
     * returns null.
     */
    public FileWrapper copyToCache(FileWrapper file) {
        if (file != null) {
            FileWrapper result = cacheDir.createFile(file.getName());
            if (result.exists()) result.delete();
            copy(file, cacheDir);
            return result;
        }
        return null;
    }

    @Deprecated
    public FileWrapper copyAssets(String assetName, FileWrapper toFile) {
        String to = toFile.getPath();
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("复制", String.format("asset: %s -> %s", assetName, to)));
        return FileUtil.getInstance().copyAssets(assetName, toFile);
    }

    public FileWrapper copyAssets(String folder, String assetName, FileWrapper toFile) {
        String to = toFile.getPath();
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("复制", String.format("asset: %s -> %s", assetName, to)));
        return FileUtil.getInstance().copyAssets(folder, assetName, toFile);
    }

    public boolean findAssets(String name) {
        return FileUtil.getInstance().findAssets(name);
    }

    public String readAsset(String name) {
        return readAsset(getContext(), name);
    }

    /**
     * Reads the whole asset into memory in 4 KB chunks and decodes it as UTF-8. It returns "" for
     * a null context or name and for an IOException, so an empty asset and a missing one look the
     * same.
     */
    public String readAsset(Context context, String name) {
        if (context == null || name == null) return "";

        try {
            InputStream is = context.getAssets().open(name);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int size;
            byte[] buffer = new byte[4 * 1024];
            while ((size = is.read(buffer, 0, buffer.length)) > 0) {
                bos.write(buffer, 0, size);
            }
            String result = bos.toString("utf-8");
            bos.close();
            is.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Directories and null return "" without reaching FileUtil; the String and File overloads wrap
     * their argument in a JavaFileWrapper and end up here.
     */
    public String readFile(FileWrapper file) {
        if (file == null || file.isDirectory()) return "";
        return FileUtil.getInstance().readFile(file);
    }

    public String readFile(String path) {
        return readFile(new File(path));
    }

    public String readFile(File file) {
        return readFile(new JavaFileWrapper(file));
    }

    /**
     * Returns an empty array, never null, for a null or directory argument.
     */
    public byte[] readBytes(FileWrapper file) {
        if (file == null || file.isDirectory()) return new byte[0];
        return FileUtil.getInstance().readBytes(file);
    }

    /**
     * The path is saved before deleting so the history entry keeps it; the entry is added whether
     * or not the delete worked.
     */
    public void delete(FileWrapper target) {
        if (target == null) return;
        String path = target.getPath();
        FileUtil.getInstance().delete(target);
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("删除", String.format("%s", path)));
    }

    public void delete(File target) {
        delete(new JavaFileWrapper(target));
    }

    public void delete(String path) {
        delete(new File(path));
    }

    /**
     * No null checks here, unlike move; the history entry is queued before the copy runs, so it is
     * recorded even if the copy fails.
     */
    public void copy(FileWrapper source, FileWrapper target) {
        String from = source.getPath(), to = target.getPath();
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("复制", String.format("%s -> %s", from, to)));
        FileUtil.getInstance().copy(source, target);
    }

    /**
     * Does nothing unless the target is a directory, so the source is always moved into a folder
     * and never onto a file path.
     */
    public void move(FileWrapper source, FileWrapper target) {
        if (source == null || target == null || !target.isDirectory()) return;
        String from = source.getPath(), to = target.getPath();
        FileUtil.getInstance().move(source, target);
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("移动", String.format("%s -> %s", from, to)));
    }

    public void writeFile(FileWrapper file, String content) {
        FileUtil.getInstance().writeFile(file, content);
    }

    public void writeFile(FileWrapper file, byte[] content) {
        FileUtil.getInstance().writeFile(file, content);
    }

    /**
     * Returns null when createDir throws. The finally block adds the history entry in every case,
     * including failure.
     */
    public FileWrapper createDir(FileWrapper parent, String name) {
        try {
            return parent.createDir(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            Executors.getInstance().background(() -> Behaviors.getInstance().insert("新建文件夹", String.format("%s -> %s", parent.getPath(), name)));
        }
    }

    /**
     * The old path is saved before renaming because the wrapper's path may change afterwards; a
     * null or empty name does nothing.
     */
    public void rename(FileWrapper file, String name) {
        if (file == null || name == null || name.length() <= 0) return;
        String from = file.getPath();
        file.rename(name);
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("重命名", String.format("%s -> %s", from, name)));
    }

    /**
     * The history entry is added only after ZipUtil.zip returns.
     */
    public void zip(FileWrapper input, FileWrapper output) {
        String from = input.getPath(), to = output.getPath();
        ZipUtil.getInstance().zip(input, output);
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("压缩", String.format("%s -> %s", from, to)));
    }

    /**
     * A missing or unreadable file gives an empty array; the opened stream is closed by
     * readZip(InputStream, String).
     */
    public byte[] readZip(String zipPath, String fileName) {
        try {
            File zipFile = new File(zipPath);
            InputStream is = new FileInputStream(zipFile);
            return readZip(is, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * A failed or missing entry decodes to "", because readZip returns an empty array in those
     * cases.
     */
    public String readZipStr(String zipPath, String fileName) {
        byte[] bytes = readZip(zipPath, fileName);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Reads one entry from a zip stored in assets; it needs getContext() to be set.
     */
    public byte[] readZipFromAsset(String zipName, String fileName) {
        try {
            Files files = Files.getInstance();
            Context context = files.getContext();
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(zipName);
            return readZip(inputStream, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public String readZipFromAssetStr(String zipName, String fileName) {
        byte[] bytes = readZipFromAsset(zipName, fileName);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Opens the zip through the ContentResolver, so content Uris work as well as file Uris.
     */
    public byte[] readZipFromUri(Uri zipUri, String fileName) {
        try {
            Files files = Files.getInstance();
            Context context = files.getContext();
            ContentResolver contentResolver = context.getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(zipUri);
            return readZip(inputStream, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public String readZipFromUriStr(Uri zipPath, String fileName) {
        byte[] bytes = readZipFromUri(zipPath, fileName);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Takes ownership of the stream and closes it in finally. It walks entries in order, skips
     * directories, and needs an exact match with the full entry name. For example, "data/a.txt"
     * does not match fileName "a.txt". Only the first match is read; if none matches, or an error
     * occurs, the result is an empty array.
     */
    public byte[] readZip(InputStream is, String fileName) {
        byte[] result = new byte[0];
        ZipInputStream zis = null;
        ByteArrayOutputStream bos = null;
        try {
            zis = new ZipInputStream(is);

            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) continue;
                if (zipEntry.getName().contentEquals(fileName)) {
                    byte[] buffer = new byte[8 * 1024];
                    bos = new ByteArrayOutputStream();
                    int size;
                    // ZipInputStream.read returns -1 at the end of the current entry, so only that
                    // entry's bytes are copied.
                    while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, size);
                    }
                    result = bos.toByteArray();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public String readZipStr(InputStream is, String fileName) {
        byte[] bytes = readZip(is, fileName);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The history entry is added after ZipUtil.unzip returns, using paths saved before the call.
     */
    public void unzip(FileWrapper input, FileWrapper output) {
        String from = input.getPath(), to = output.getPath();
        ZipUtil.getInstance().unzip(input, output);
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("解压缩", String.format("%s -> %s", from, to)));
    }

    /**
     * A stream has no path, so the history entry records the source as the literal "InputStream".
     */
    public void unzip(InputStream is, FileWrapper output) {
        String to = output.getPath();
        ZipUtil.getInstance().unzip(is, output);
        Executors.getInstance().background(() -> Behaviors.getInstance().insert("解压缩", String.format("%s -> %s", "InputStream", to)));
    }

    public FileWrapper getFile(String file) {
        return FileFactoryManager.getInstance().getFile(file);
    }

    public String getRootDirPath() {
        return RootDirUtil.getInstance().getRootDirPath();
    }

    public FileWrapper getRootDir() {
        return RootDirUtil.getInstance().getRootDir();
    }

    public void setRootDir(String path) {
        RootDirUtil.getInstance().setRootDir(path);
    }

    public void setRootDir(FileWrapper path) {
        RootDirUtil.getInstance().setRootDir(path);
    }

    public FileWrapper getDatabaseRootDir() {
        return RootDirUtil.getInstance().getDatabaseRootDir();
    }

    public void setDatabaseRootDir(FileWrapper dir) {
        RootDirUtil.getInstance().setDatabaseRootDir(dir);
    }

    public String getMimeType(String fileName) {
        return MimeTypeUtil.getInstance().getMimeType(fileName);
    }

    public EXTERNAL_MODE getExternalMode() {
        return externalMode;
    }

    public void setExternalMode(EXTERNAL_MODE externalMode) {
        this.externalMode = externalMode;
    }

    public BUFFER_SIZE getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(BUFFER_SIZE bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Capacity comes from FileUtil in bytes and is then turned into a readable size string.
     */
    public String getFormattedCapacity(FileWrapper path) {
        long capacity = FileUtil.getInstance().getCapacity(path);
        return FileUtil.getInstance().formatFileSize(capacity);
    }

    public long getCapacity(FileWrapper path) {
        return FileUtil.getInstance().getCapacity(path);
    }

    public String getFormattedFreeSpace(FileWrapper path) {
        long free = FileUtil.getInstance().getFreeSpace(path);
        return FileUtil.getInstance().formatFileSize(free);
    }

    public long getFreeSpace(FileWrapper path) {
        return FileUtil.getInstance().getFreeSpace(path);
    }

    /**
     * Uses systemRoot, so the result depends on the root chosen in __init and on setup having run.
     */
    public long getInternalCapacity() {
        return getCapacity(getSystemRoot());
    }

    public long getInternalFreeSpace() {
        return getFreeSpace(getSystemRoot());
    }

    public String getFormattedInternalCapacity() {
        return getFormattedCapacity(getSystemRoot());
    }

    public String getFormattedInternalFreeSpace() {
        return getFormattedFreeSpace(getSystemRoot());
    }

    public Uri getUriForFile(String file) {
        return getUriForFile(new File(file));
    }

    /**
     * The authority is the package name plus ".FileProvider"; FileProvider.getUriForFile needs a
     * provider with exactly that authority declared in the manifest.
     */
    public Uri getUriForFile(File file) {
        return FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", file);
    }

    public FileWrapper getSystemRoot() {
        return systemRoot;
    }

    /**
     * Reads the targetSdkVersion declared by the app, not the device's API level; __init compares
     * both against R.
     */
    private int getTargetSdkVersion(Context context) {
        return context.getApplicationContext().getApplicationInfo().targetSdkVersion;
    }
}
