/*
 * Wraps another BaseLogger for one named module, filtering with that module's level from Logs and
 * tagging entries with the module name.
 */
package com.brinorix.android.log;

import com.brinorix.android.log.singleton.Logs;

public class ModuleLogger extends BaseLogger {

    private final String moduleName;
    private final BaseLogger logger;

    public ModuleLogger(BaseLogger logger, final String moduleName) {
        this.logger = logger;
        this.moduleName = moduleName;
        setManualLevel(Logs.get().getModuleLevel(moduleName));
        setAppVersion(logger.getAppVersion());
    }

    @Override
    public void log(Loggable loggable) {
        moduleLog(loggable);
    }

    private void moduleLog(final Loggable loggable) {
        // Goes straight to the wrapped logger's logLevel, skipping its level filter and the
        // default filling in BaseLogger.log; any tag set through tag() is replaced by the module
        // name.
        if (isAboveLevel(loggable.getLevel())) {
            loggable.setTag(moduleName);
            logger.logLevel(loggable);
        }
    }

    @Override
    public void logLevel(Loggable loggable) {
        moduleLog(loggable);
    }
}
