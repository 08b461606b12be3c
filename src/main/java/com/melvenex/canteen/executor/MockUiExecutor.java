/*
 * Runs each command at once on the calling thread, so UI work completes synchronously.
 */
package com.melvenex.canteen.executor;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class MockUiExecutor implements Executor {
    @Override
    public void execute(@NonNull Runnable command) {
        command.run();
    }
}
