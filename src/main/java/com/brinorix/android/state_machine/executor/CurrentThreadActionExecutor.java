/*
 * A singleton executor that runs each action synchronously on the calling thread, so executeAction
 * returns only after the action finishes.
 */
package com.brinorix.android.state_machine.executor;

public class CurrentThreadActionExecutor extends ActionExecutor {
    private static CurrentThreadActionExecutor instance;

    private CurrentThreadActionExecutor() {
    }

    public static CurrentThreadActionExecutor getInstance() {
        synchronized (CurrentThreadActionExecutor.class) {
            if (instance == null) {
                instance = new CurrentThreadActionExecutor();
            }
        }

        return instance;
    }

    @Override
    public void executeAction(Runnable r) {
        // Any exception thrown by the action reaches the caller unchanged.
        r.run();
    }
}
