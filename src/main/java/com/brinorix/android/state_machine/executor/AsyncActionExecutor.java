/*
 * A singleton executor that passes every action to the background method of the shared Executors
 * singleton, whatever thread calls it.
 */
package com.brinorix.android.state_machine.executor;

import com.brinorix.android.executor.singleton.Executors;

public class AsyncActionExecutor extends ActionExecutor {
    private static AsyncActionExecutor instance;

    private AsyncActionExecutor() {
    }

    /**
     * The class lock guards the null check, so concurrent first calls still build a single
     * instance.
     */
    public static AsyncActionExecutor getInstance() {
        synchronized (AsyncActionExecutor.class) {
            if (instance == null) {
                instance = new AsyncActionExecutor();
            }
        }

        return instance;
    }

    @Override
    public void executeAction(Runnable r) {
        Executors.getInstance().background(r);
    }
}
