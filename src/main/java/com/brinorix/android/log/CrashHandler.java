package com.brinorix.android.log;

import android.os.Looper;

import com.brinorix.android.executor.singleton.Executors;

public class CrashHandler {
    /**
     * Set default handler for crash handling,
     * Can be set to false at {@link android.app.Application#onCreate()} method.
     */
    public static boolean setDefaultHandler = true;

    private static Thread.UncaughtExceptionHandler installedHandler;
    private static Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Installs the handler on the main thread, posting there through Executors when called from
     * another thread.
     */
    public static void init(final Logger logger) {
        Thread uiThread = Looper.getMainLooper().getThread();
        boolean isUiThreadCurrent = Thread.currentThread().equals(uiThread);
        if (isUiThreadCurrent) {
            setDefaultUncaughtExceptionHandler(logger);
        } else {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    setDefaultUncaughtExceptionHandler(logger);
                }
            });
        }
    }

    private static void setDefaultUncaughtExceptionHandler(final Logger logger) {
        // Read when the handler is installed, so clearing the flag before a posted install runs
        // still skips the install.
        if (setDefaultHandler) {
            // Replaces any earlier default handler and passes the exception on to it afterwards.
            // A handler installed here before is replaced, not passed on to.
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            if (current != installedHandler) {
                previousHandler = current;
            }
            installedHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    logger.e(e);
                    e.printStackTrace();
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(t, e);
                    } else {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(installedHandler);
        }
    }
}
