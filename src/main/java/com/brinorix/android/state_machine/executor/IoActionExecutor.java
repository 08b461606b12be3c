/*
 * A singleton executor that keeps actions off the main thread: on the main thread it hands them to
 * the background executor, and on any other thread it runs them inline.
 */
package com.brinorix.android.state_machine.executor;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.state_machine.util.RuntimeUtil;

public class IoActionExecutor extends ActionExecutor {
    private static IoActionExecutor instance;

    private IoActionExecutor() {
    }

    public static IoActionExecutor getInstance() {
        synchronized (IoActionExecutor.class) {
            if (instance == null) {
                instance = new IoActionExecutor();
            }
        }

        return instance;
    }

    @Override
    public void executeAction(Runnable r) {
        // Off Android, isMainThread returns true, so every action goes to the background executor.
        if (RuntimeUtil.isMainThread()) {
            Executors.getInstance().background(r);
        } else {
            r.run();
        }
    }
}
