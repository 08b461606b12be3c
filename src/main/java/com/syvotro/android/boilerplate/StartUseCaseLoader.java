/*
 * Reads a class name from app metadata, gets the object from that class's static no-argument
 * getInstance method, and posts a call to its public no-argument start method onto the UI
 * executor. Lookup failures are logged as warnings, while failures inside start are logged as
 * errors when the posted task runs.
 */
package com.syvotro.android.boilerplate;

import android.content.Context;

import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.log.singleton.Logs;

import java.lang.reflect.Method;

public class StartUseCaseLoader {
    private static final String START_USE_CASE_META_NAME = "com.syvotro.android.boilerplate.start_use_case";

    public static void load(Context applicationContext) {
        String className = MetaDataUtil.get(applicationContext, START_USE_CASE_META_NAME);
        if (className != null) {
            try {
                Class<?> clazz = Class.forName(className);
                Method getInstanceMethod = clazz.getMethod("getInstance");
                // invoke with a null receiver only works because getInstance is expected to be
                // static. An instance method here throws and ends up in the warning log.
                Object instance = getInstanceMethod.invoke(null);
                if (instance != null) {
                    // start runs later on the UI thread, not inside load, so exceptions from it
                    // never reach the catch below.
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Method method = instance.getClass().getMethod("start");
                                method.invoke(instance);
                            } catch (Exception e) {
                                Logs.get().e(e);
                            }
                        }
                    });
                }
                // Logged whenever getInstance returns without throwing, even if it returned null
                // and nothing was scheduled.
                Logs.get().i("Start first use case %s", clazz);
            } catch (Exception e) {
                Logs.get().w(e);
            }
        } else {
            Logs.get().w("Failed to find start use case!");
        }
    }
}
