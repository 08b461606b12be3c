/*
 * Sends exceptions raised while running state-machine actions to one shared logger tagged
 * "StateMachine". The static e overloads create the singleton on first use, and the singleton
 * creates its logger on the first error.
 */
package com.brinorix.android.state_machine.advance;

import com.brinorix.android.log.Logger;
import com.brinorix.android.log.singleton.Logs;

public class Log {
    private static Log instance;

    private Log() {
    }

    private static Log getInstance() {
        // Locking on the class object means threads that hit errors at the same time still end up
        // with a single instance.
        synchronized (Log.class) {
            if (instance == null) {
                instance = new Log();
            }
            return instance;
        }
    }

    public static void e(Exception e) {
        getInstance().getLogger().e(e);
    }

    public static void e(Throwable error) {
        getInstance().getLogger().e(error);
    }

    private Logger logger;

    private Logger getLogger() {
        if (logger == null) {
            logger = Logs.get().createLogger("StateMachine");
        }
        return logger;
    }
}
