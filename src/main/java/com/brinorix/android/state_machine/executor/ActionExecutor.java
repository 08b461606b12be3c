/*
 * Abstract strategy for running a Runnable, where each subclass picks the thread it runs on.
 */
package com.brinorix.android.state_machine.executor;

public abstract class ActionExecutor {
    abstract public void executeAction(Runnable r);
}
