/*
 * A shared facade over permission checks and requests: each call forwards to a settable checker,
 * file checker, request delegate or result handler, and init wires all four from an Activity.
 * Without a collaborator, checks report denial and requests are dropped. requestPermissions hands
 * the work to a light-task executor. hasFilePermission instead hands the request to the ui runner,
 * blocks the caller on a counted signal until the receiver answers, then re-checks the file
 * permissions.
 */
package com.melvenex.canteen.permission.singleton;

import android.app.Activity;
import android.os.Build;

import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.permission.AndroidFilePermissionChecker;
import com.melvenex.canteen.permission.AndroidPermissionRequestManager;
import com.melvenex.canteen.permission.FilePermissionChecker;
import com.melvenex.canteen.permission.PermissionCheckResult;
import com.melvenex.canteen.permission.PermissionChecker;
import com.melvenex.canteen.permission.PermissionRequestDelegate;
import com.melvenex.canteen.permission.PermissionResultHandler;
import com.melvenex.canteen.permission.PermissionResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限辅助
 */
public class Permissions implements FilePermissionChecker, PermissionChecker, PermissionRequestDelegate, PermissionResultHandler {
    /**
     * Created lazily on the first getInstance call.
     */
    private static Permissions instance;

    public static Permissions getInstance() {
        if (instance == null) {
            instance = new Permissions();
        }
        return instance;
    }

    private FilePermissionChecker filePermissionChecker;
    private PermissionChecker permissionChecker;
    private PermissionRequestDelegate permissionRequestDelegate;
    private PermissionResultHandler resultHandler;
    /**
     * Monitor shared by waitSignal and notifySignal.
     */
    private final Object waitSignal = new Object();
    /**
     * Signals sent but not yet consumed; read and changed only while holding waitSignal.
     */
    private int pendingSignals;

    /**
     * One request manager serves as both delegate and result handler, and one file checker as both
     * file and plain checker, so later setters can replace them one at a time.
     */
    public void init(Activity context) {
        AndroidPermissionRequestManager apm = new AndroidPermissionRequestManager(context);
        setPermissionRequestDelegate(apm);
        setResultHandler(apm);

        AndroidFilePermissionChecker permChecker = new AndroidFilePermissionChecker(context);
        setFilePermissionChecker(permChecker);
        setPermissionChecker(permChecker);
    }

    public FilePermissionChecker getFilePermissionChecker() {
        return filePermissionChecker;
    }

    public void setFilePermissionChecker(FilePermissionChecker filePermissionChecker) {
        this.filePermissionChecker = filePermissionChecker;
    }

    public PermissionRequestDelegate getPermissionRequestDelegate() {
        return permissionRequestDelegate;
    }

    public void setPermissionRequestDelegate(PermissionRequestDelegate permissionRequestDelegate) {
        this.permissionRequestDelegate = permissionRequestDelegate;
    }

    public PermissionChecker getPermissionChecker() {
        return permissionChecker;
    }

    public void setPermissionChecker(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    public PermissionResultHandler getResultHandler() {
        return resultHandler;
    }

    public void setResultHandler(PermissionResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public boolean onResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns false when no handler is set.
        if (getResultHandler() != null) {
            return getResultHandler().onResult(requestCode, permissions, grantResults);
        }
        return false;
    }

    @Override
    public PermissionCheckResult hasReadWritePermission() {
        if (getFilePermissionChecker() != null) {
            return getFilePermissionChecker().hasReadWritePermission();
        } else {
            // Without a file checker, write storage is reported denied, plus read storage on API
            // 16 and up, where that permission exists.
            PermissionCheckResult result = new PermissionCheckResult();
            result.addDeniedPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT >= 16) {
                result.addDeniedPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            return result;
        }
    }

    @Override
    public synchronized void requestPermissions(final String[] permissions, final PermissionResultReceiver resultReceiver) {
        // Returns at once; the delegate is read when the task runs on the executor, and if it is
        // null then the request is dropped without any callback.
        ExecutorProvider.getInstance().lightTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (getPermissionRequestDelegate() != null) {
                    getPermissionRequestDelegate().requestPermissions(permissions, resultReceiver);
                }
            }
        });
    }

    @Override
    public synchronized void requestPermission(String permission, PermissionResultReceiver resultReceiver) {
        // Goes through the same executor path with a one-element array.
        requestPermissions(new String[]{permission}, resultReceiver);
    }

    @Override
    public boolean checkPermission(String permission) {
        if (getPermissionChecker() != null) {
            return getPermissionChecker().checkPermission(permission);
        } else {
            return false;
        }
    }

    @Override
    public PermissionCheckResult checkPermission(List<String> permissions) {
        if (getPermissionChecker() != null) {
            return getPermissionChecker().checkPermission(permissions);
        } else {
            // Without a checker every listed permission is reported as denied.
            PermissionCheckResult result = new PermissionCheckResult();
            result.addDeniedPermissions(permissions);
            return result;
        }
    }

    @Override
    public PermissionCheckResult checkPermission(String[] permissions) {
        if (getPermissionChecker() != null) {
            return getPermissionChecker().checkPermission(permissions);
        } else {
            PermissionCheckResult result = new PermissionCheckResult();
            result.addDeniedPermissions(permissions);
            return result;
        }
    }

    /**
     * 请求并检查文件读写权限，会阻塞当前线程直到请求结束
     */
    public boolean hasFilePermission() {
        // Needs both the delegate to ask and the file checker to confirm; without either it
        // returns false at once, without blocking.
        if (getPermissionRequestDelegate() != null && getFilePermissionChecker() != null) {
            List<String> permList = new ArrayList<>();
            // Read is asked for only on API 16 and up; write always.
            if (Build.VERSION.SDK_INT >= 16) {
                permList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            permList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final String[] permissions = permList.toArray(new String[0]);
            // The request runs on the ui runner while this thread goes on to wait; any of the
            // three receiver callbacks releases it.
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    getPermissionRequestDelegate().requestPermissions(permissions, new PermissionResultReceiver() {
                        @Override
                        public void onGranted(String[] permissions) {
                            notifySignal();
                        }

                        @Override
                        public void onDenied(String[] permissions) {
                            notifySignal();
                        }

                        @Override
                        public void onCanceled() {
                            notifySignal();
                        }
                    });
                }
            });

            // After the wait the answer is re-read from the file checker, not taken from the
            // receiver's arrays.
            waitSignal();

            PermissionCheckResult result = getFilePermissionChecker().hasReadWritePermission();
            return result.hasPermission();
        }
        return false;
    }

    /**
     * The loop guards against spurious wakeups, then consumes one signal; e.g. with pendingSignals
     * at 1 it returns at once and leaves 0. An interrupt ends the wait without consuming.
     */
    private void waitSignal() {
        synchronized (waitSignal) {
            try {
                while (pendingSignals == 0) {
                    waitSignal.wait();
                }
                pendingSignals--;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Counting under the same monitor means a signal sent before the waiter arrives is kept and
     * later consumed.
     */
    private void notifySignal() {
        synchronized (waitSignal) {
            pendingSignals++;
            waitSignal.notifyAll();
        }
    }
}
