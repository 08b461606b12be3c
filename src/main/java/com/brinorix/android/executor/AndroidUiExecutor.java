/*
 * Runs tasks on the main thread by posting them to a Handler bound to the main Looper, either at
 * once or after a delay in milliseconds.
 */
package com.brinorix.android.executor;

import android.os.Handler;
import android.os.Looper;

public class AndroidUiExecutor implements UiExecutor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AndroidUiExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void execute(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
