/*
 * Static shortcuts that send messages and exceptions to one logger named "Camera", created the
 * first time it is needed.
 */
package com.brinorix.android.camera;

import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;

public class Log {
    private Log() {
        logger = Logs.get().createLogger("Camera");
    }

    private final Logger logger;

    /**
     * The instance is created under the class lock on the first call, so concurrent first callers
     * all get the same logger.
     */
    public static Log getInstance() {
        synchronized (Log.class) {
            if (instance == null) {
                instance = new Log();
            }
        }
        return instance;
    }

    private static Log instance;

    public static void v(String tag) { getInstance().getLogger().v(tag); }
    public static void w(String tag) { getInstance().getLogger().w(tag); }
    public static void w(Exception exception) { getInstance().getLogger().w(exception); }
    public static void e(String tag) { getInstance().getLogger().e(tag); }
    public static void e(Exception exception) { getInstance().getLogger().e(exception); }

    public Logger getLogger() { return logger; }
}
