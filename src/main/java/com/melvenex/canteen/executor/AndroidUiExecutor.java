package com.melvenex.canteen.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Posts every task to the main Looper, so tasks run later on the UI thread.
 */
class AndroidUiExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AndroidUiExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
