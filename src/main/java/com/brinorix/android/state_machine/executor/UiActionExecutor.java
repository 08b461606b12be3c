/*
 * A singleton executor that makes actions run on the main thread: there it runs them inline, and
 * from any other thread it posts them through Executors.ui.
 */
package com.brinorix.android.state_machine.executor;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.state_machine.util.RuntimeUtil;

public class UiActionExecutor extends ActionExecutor {
    private static UiActionExecutor instance;

    private UiActionExecutor() {
    }

    public static UiActionExecutor getInstance() {
        synchronized (UiActionExecutor.class) {
            if (instance == null) {
                instance = new UiActionExecutor();
            }
        }

        return instance;
    }

    @Override
    public void executeAction(Runnable r) {
        // Off Android, isMainThread reports true, so actions run inline on the caller's thread.
        if (RuntimeUtil.isMainThread()) {
            r.run();
        } else {
            Executors.getInstance().ui(r);
        }
    }
}
