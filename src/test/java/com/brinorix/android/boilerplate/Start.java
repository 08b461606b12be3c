package com.brinorix.android.boilerplate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brinorix.android.executor.ExecutorProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the program as a launcher does: the manifest's launcher intent, then the main looper
 * and the app's background executor until both are idle.
 */
public final class Start {

    private Start() {
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(activity, intent).setup();
            settle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper and waits for the background executor, until neither has work left.
     */
    public static void settle() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) ExecutorProvider.getInstance().backgroundExecutor();
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            long deadline = System.currentTimeMillis() + 10000;
            while ((background.getActiveCount() > 0 || !background.getQueue().isEmpty()) && System.currentTimeMillis() < deadline) {
                Thread.yield();
            }
            if (shadowOf(Looper.getMainLooper()).isIdle() && background.getActiveCount() == 0 && background.getQueue().isEmpty()) {
                return;
            }
        }
    }
}
