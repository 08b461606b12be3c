/*
 * Sends each entry that passes this logger's filter to every child logger, running each delivery
 * as a separate task on the Logs executor, where the child filters again.
 */
package com.brinorix.android.log;

import com.brinorix.android.log.singleton.Logs;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupLogger extends BaseLogger {

    private final List<Logger> loggers = new CopyOnWriteArrayList<>();

    public GroupLogger() {
    }

    public GroupLogger(String version) {
        super(version);
    }

    public void addLogger(Logger logger) {
        loggers.add(logger);
    }

    @Override
    public void logLevel(Loggable loggable) {
        callLoggers(loggable);
    }

    /**
     * Every child receives the same Loggable object, so a change one child makes, such as
     * ModuleLogger's tag, reaches the others.
     */
    private void callLoggers(final Loggable loggable) {
        for (final Logger logger : loggers) {
            Logs.get().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    logger.log(loggable);
                }
            });
        }
    }

    public List<Logger> getLoggers() {
        return Collections.unmodifiableList(loggers);
    }
}
