/*
 * Keeps one process-wide registry of DocumentFile trees, one per mounted public storage volume,
 * and asks the user to grant each volume through the system folder picker. Initialization
 * registers mount and unmount listeners and runs a first discovery. Each discovery runs on a
 * background executor, reads the volume paths through reflection, and launches a picker for every
 * path that has neither a granted tree nor a pending request. Picker results fill the
 * documentFiles map, which getDocumentFiles and getFiles read. DocumentFileWrapper calls back into
 * getInputStream and getOutputStream to open streams through the content resolver.
 */
package com.brinorix.android.file.file.document_file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import com.brinorix.android.activity.ActivityResultReceiver;
import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.broadcast_manager.Broadcast;
import com.brinorix.android.broadcast_manager.BroadcastListener;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file.util.InitializableObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class DocumentFileUtil extends InitializableObject {
    private static DocumentFileUtil instance = null;
    /**
     * Request code passed to startForResult with every folder picker this class launches.
     */
    private final static int OPEN_DOCUMENT_TREE = 8090;
    /**
     * Latest volume paths found by discovery. The list is replaced whole on each run and is only
     * touched inside the background task that holds the discovering flag.
     */
    private final List<String> externalStoragePath = new ArrayList<>();
    /**
     * Maps a volume path to the tree granted for it. Entries are only ever added, by picker
     * results, so a grant outlives an unmount and a later remount skips the picker for that path.
     * It is written from picker callbacks and read by getDocumentFiles.
     */
    private final Map<String, DocumentFile> documentFiles = Collections.synchronizedMap(new HashMap<String, DocumentFile>());
    /**
     * Paths whose picker is open and not yet answered; add() doubles as the test-and-set that
     * keeps a second picker from opening for the same path.
     */
    private final Set<String> requestingPaths = Collections.synchronizedSet(new HashSet<String>());
    /**
     * True while a discovery task runs; a mount event that arrives during a run is dropped, not
     * queued.
     */
    private final AtomicBoolean discovering = new AtomicBoolean(false);
    private Broadcast attachBroadcast;
    private Broadcast detachBroadcast;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private DocumentFileUtil() {

    }

    /**
     * Creation happens under the class lock, so concurrent first calls all get the same object.
     */
    public static DocumentFileUtil getInstance() {
        synchronized (DocumentFileUtil.class) {
            if (instance == null)
                instance = new DocumentFileUtil();
        }
        return instance;
    }

    /**
     * Mount, unmount and eject broadcasts all trigger a fresh discovery. A first discovery also
     * runs at once, so volumes already mounted are picked up without waiting for an event.
     */
    @Override
    protected void doInitialWork(Context context) {
        attachBroadcast = BroadcastManager
                .getInstance()
                .register(Intent.ACTION_MEDIA_MOUNTED, new BroadcastListener() {
                    @Override
                    public void onReceive(Context context, Intent data) {
                        discoverDevice();
                    }
                });
        detachBroadcast = BroadcastManager
                .getInstance()
                .register(new String[]{Intent.ACTION_MEDIA_UNMOUNTED, Intent.ACTION_MEDIA_EJECT}, new BroadcastListener() {
                    @Override
                    public void onReceive(Context context, Intent data) {
                        discoverDevice();
                    }
                });
        discoverDevice();
    }

    /**
     * Returns null for a null file, when getContext yields null, or when the provider throws
     * FileNotFoundException; callers must check for null.
     */
    public OutputStream getOutputStream(DocumentFile documentFile, boolean append) {
        if (documentFile == null)
            return null;
        Context context = getContext();
        if (context == null)
            return null;
        try {
            // "rwa" appends to the existing content, while "rwt" truncates the document and
            // writes from the start.
            String mode = append ? "rwa" : "rwt";
            return context.getContentResolver().openOutputStream(documentFile.getUri(), mode);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Same null rules as getOutputStream: a null file, no context or a FileNotFoundException all
     * give null.
     */
    public InputStream getInputStream(DocumentFile documentFile) {
        if (documentFile == null)
            return null;
        Context context = getContext();
        if (context == null)
            return null;
        try {
            return context.getContentResolver().openInputStream(documentFile.getUri());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The early get() only avoids scheduling needless tasks. Two tasks can both pass it, so the
     * compareAndSet inside the task is what limits discovery to one run at a time.
     */
    private void discoverDevice() {
        if (discovering.get())
            return;

        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                if (!discovering.compareAndSet(false, true))
                    return;

                Context context = getContext();
                if (context != null) {
                    List<String> externalStorage = getExternalStorage();
                    // Replacing the list lets volumes that are no longer mounted drop out of it.
                    externalStoragePath.clear();
                    externalStoragePath.addAll(externalStorage);
                    // A pending pick whose volume is gone is dropped, so a picker whose result
                    // never came back does not block the volume when it is mounted again.
                    requestingPaths.retainAll(externalStorage);
                    for (final String path : externalStoragePath) {
                        // Both checks are needed. A path that already has a tree is skipped, and
                        // add returns false while a picker is pending. Example: mounting path P
                        // with no tree adds P and opens a picker; a second mount event before the
                        // answer finds add(P) false and opens nothing.
                        if (!documentFiles.containsKey(path) && requestingPaths.add(path)) {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // A document URI for the volume is available from API 29. On older
                            // versions the picker opens at its default location.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                                // getStorageVolume returns null for a path that is on no known
                                // volume, and then the intent carries no initial URI.
                                StorageVolume volume = storageManager.getStorageVolume(new File(path));
                                if (volume != null) {
                                    Uri initialUri = volume.createOpenDocumentTreeIntent().getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
                                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);
                                }
                            }
                            // The path is removed first, so a cancelled picker leaves the volume
                            // eligible for the next discovery. Only a result carrying a tree URI
                            // stores a DocumentFile.
                            Activities.getInstance().startForResult(intent, OPEN_DOCUMENT_TREE, new ActivityResultReceiver() {
                                @Override
                                public void onActivity(int requestCode, int resultCode, Intent data) {
                                    requestingPaths.remove(path);
                                    if (data != null && data.getData() != null) {
                                        Uri treeUri = data.getData();
                                        DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
                                        documentFiles.put(path, documentFile);
                                    }
                                }
                            });
                        }
                    }
                }

                // Cleared after the loop so the next mount or unmount event can start a new run.
                discovering.set(false);
            }
        });
    }

    /**
     * Iterating a synchronizedMap's views needs the map's own lock, so the values are copied under
     * it. Callers get a read-only snapshot that later picker results cannot change while they
     * iterate.
     */
    public List<DocumentFile> getDocumentFiles() {
        synchronized (documentFiles) {
            return Collections.unmodifiableList(new ArrayList<>(documentFiles.values()));
        }
    }

    // Uses the hidden VolumeInfo API; type 0 is a public (removable) volume.
    public List<String> getExternalStorage() {
        // VolumeInfo and StorageManager.getVolumes are looked up at run time. If any lookup or
        // call throws, the error is printed and the paths gathered so far are returned, so the
        // list can be empty or partial.
        List<String> path = new ArrayList<>();
        Context context = getContext();
        if (context != null) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                Class<?> mVolumeInfoClass = Class.forName("android.os.storage.VolumeInfo");
                Method getVolumes = StorageManager.class.getMethod("getVolumes");
                Method isMountedReadable = mVolumeInfoClass.getMethod("isMountedReadable");
                Method getType = mVolumeInfoClass.getMethod("getType");
                Method getPath = mVolumeInfoClass.getMethod("getPath");
                List<Object> volumes = (List<Object>) getVolumes.invoke(storageManager);
                for (Object volume : volumes) {
                    if (volume == null)
                        continue;
                    // Only volumes that are mounted readable and have type 0 contribute their
                    // mount path.
                    if (((Boolean) isMountedReadable.invoke(volume))
                            && ((Integer)getType.invoke(volume) == 0)) {
                        File file = (File)getPath.invoke(volume);
                        path.add(file.getPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Wraps each tree in the snapshot and adds a fixed label to the front of its display name
     * through the format string. The order follows the HashMap values and is not stable between
     * calls.
     */
    public List<FileWrapper> getFiles() {
        List<FileWrapper> list = new ArrayList<>();
        for (DocumentFile documentFile : getInstance().getDocumentFiles()) {
            DocumentFileWrapper documentFileWrapper = new DocumentFileWrapper(documentFile);
            documentFileWrapper.setName(String.format("外部存储:%s", documentFileWrapper.getName()));
            list.add(documentFileWrapper);
        }
        return list;
    }

    /**
     * Only the pending-pick set is cleared; granted trees and the volume list stay in the
     * singleton.
     */
    @Override
    protected void doDestroyWork(Context context) {
        requestingPaths.clear();
    }
}
