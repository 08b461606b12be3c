/*
 * Runs permission checks and requests through one queue, so only one task at a time is handed to
 * the PermissionExecutor. Tasks are added under the shared signal lock. executeNextPermissionTask
 * starts the head task when none is running. onTaskFinish removes that task, clears the running
 * flag, starts the next task and then hands the finished task's callback to the Executors ui
 * runner. requestPermission chains two tasks: a check first and, only if that check reports a
 * missing permission, a real request with a new request code. handlePermissionResult matches a raw
 * result back to a queued task by that code.
 */
package com.brinorix.android.permission.base;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.permission.base.task.PermissionTask;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 权限申请逻辑
 */
public class PermissionTaskManager {

    /**
     * Static and raised once per request task, so request codes differ across all manager
     * instances in the process. The first request gets 4000 and the second gets 4001. A positive
     * code is what sends a task down the request path.
     */
    private static int PERMISSION_REQUESTS_CODE = 4000;

    private final PermissionExecutor permissionExecutor;

    private static final Object signal = new Object();

    /**
     * True from the moment the head task is handed to the executor until its result comes back; it
     * is read and written under signal.
     */
    private volatile boolean executingTask = false;

    private final List<PermissionTask> permissionTasks;


    public PermissionTaskManager(PermissionExecutor permissionExecutor) {
        this.permissionExecutor = permissionExecutor;
        permissionTasks = new CopyOnWriteArrayList<>();
    }


    /**
     * 获取权限结果并处理
     *
     * @param requestCode 请求码
     * @param permissions 申请权限
     * @param results     权限结果
     * @return true 表示能处理
     */
    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] results) {
        System.out.println("on permission result,request code " + requestCode + "," +
                "permissions " + Arrays.toString(permissions) + "," + "results " + Arrays.toString(results));
        synchronized (signal) {
            // A null task means the code belongs to no queued task, and false is returned.
            final PermissionTask task = getPermissionTask(requestCode);

            final boolean canHandle = task != null;

            if (canHandle) {
                if (permissions != null && permissions.length > 0) {
                    onTaskFinish(task, new PermissionResult(permissions, results));
                } else {
                    // 没有返回权限时，视为全部拒绝
                    onTaskFinish(task, new PermissionResult(task.getPermissions(), null, task.getPermissions()));
                }
            }

            return canHandle;
        }


    }


    /**
     * 申请权限
     *
     * @param permissions       所需申请的权限
     * @param permissionCallback 回调
     */
    public void requestPermission(final String[] permissions, final PermissionCallback permissionCallback) {
        addCheckPermissionTask(permissions, new PermissionCallback() {
            @Override
            public void onPermissionResult(PermissionResult permissionResult) {
                // Runs after the check task has finished and been removed. The follow-up request
                // task is added at the end of the queue, so any tasks queued in the meantime run
                // first.
                if (permissionResult.allGranted()) {
                    if (permissionCallback != null) {
                        permissionCallback.onPermissionResult(permissionResult);
                    }
                } else {
                    // 执行申请权限
                    addRequestPermissionTask(permissions, permissionCallback);
                }
            }
        });
    }

    /**
     * 判断是否拥有权限
     *
     * @param permissions     所需权限
     * @param permissionCallback 回调
     */
    public void checkPermission(final String[] permissions, final PermissionCallback permissionCallback) {
        addCheckPermissionTask(permissions, permissionCallback);
    }

    /**
     * 对权限申请任务的处理
     *
     * @param task 任务
     * @param permissionResult 执行结果
     */
    private void onTaskFinish(final PermissionTask task, final PermissionResult permissionResult) {
        synchronized (signal) {
            permissionTasks.remove(task);
            // The flag is cleared before the next task is started; otherwise
            // executeNextPermissionTask would still see a running task and the queue would stop
            // moving.
            executingTask = false;
            executeNextPermissionTask();
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    final PermissionCallback callback = task.getCallback();
                    if (callback != null) {
                        callback.onPermissionResult(permissionResult);
                    }
                }
            });
        }
    }

    /**
     * @param permissions 权限
     */
    private void addCheckPermissionTask(String[] permissions, PermissionCallback callback) {
        synchronized (signal) {
            permissionTasks.add(new PermissionTask(permissions, callback, -1));
            if (permissionTasks.size() >= 1) {
                executeNextPermissionTask();
            }
        }
    }

    /**
     * @param permissions 权限
     */
    private void addRequestPermissionTask(String[] permissions, PermissionCallback callback) {
        synchronized (signal) {
            permissionTasks.add(new PermissionTask(permissions, callback, PERMISSION_REQUESTS_CODE));
            PERMISSION_REQUESTS_CODE++;
            if (permissionTasks.size() >= 1) {
                executeNextPermissionTask();
            }
        }
    }


    /**
     * 执行下一个任务
     */
    private void executeNextPermissionTask() {
        if (permissionTasks.size() > 0 && !executingTask) {
            // Set before the executor is called because an executor may answer synchronously. That
            // answer re-enters onTaskFinish on this same thread, which works because the signal
            // monitor is re-entrant, and it can start the next task before this call returns.
            executingTask = true;
            final PermissionTask task = permissionTasks.get(0);
            // Check tasks carry -1 and go to checkPermissions; request tasks carry codes from 4000
            // upward and go to requestPermissions.
            if (task.getRequestCode() > 0) {
                // 真正执行权限申请动作
                permissionExecutor.requestPermissions(task.getPermissions(), task.getRequestCode(), new PermissionExecuteCallback() {
                    @Override
                    public void onPermissionResult(PermissionResult permissionResult) {
                        onTaskFinish(task, permissionResult);
                    }
                });
            } else {
                permissionExecutor.checkPermissions(task.getPermissions(), new PermissionExecuteCallback() {
                    @Override
                    public void onPermissionResult(PermissionResult permissionResult) {
                        onTaskFinish(task, permissionResult);
                    }
                });
            }

        }
    }

    /**
     * 获取请求码为{@code requestCode}的权限任务
     *
     * @param requestCode 请求码
     * @return 权限任务
     */
    private PermissionTask getPermissionTask(int requestCode) {
        // Returns the first task with a matching code. Request codes are unique, but all check
        // tasks share -1.
        for (PermissionTask permissionTask : permissionTasks) {
            if (permissionTask.getRequestCode() == requestCode) {
                return permissionTask;
            }
        }
        return null;
    }


}
