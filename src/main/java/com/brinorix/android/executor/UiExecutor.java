/*
 * Executor with an extra delayed run; JavaUiExecutor treats the delay as milliseconds to sleep.
 */
package com.brinorix.android.executor;

import java.util.concurrent.Executor;

public interface UiExecutor extends Executor {

    void execute(Runnable runnable, long delay);
}
