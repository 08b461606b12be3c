/*
 * Runs commands directly on the calling thread, first sleeping for a positive delay in
 * milliseconds. An interrupt cuts the wait short, restores the interrupt flag and still runs the
 * command.
 */
package com.brinorix.android.executor;

public class JavaUiExecutor implements UiExecutor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }

    @Override
    public void execute(Runnable command, long delay) {
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        command.run();
    }
}
