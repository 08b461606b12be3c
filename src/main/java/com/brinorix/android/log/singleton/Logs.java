/*
 * Process-wide logging facade: every v/i/w/e, log and printStackTrace call is forwarded to one
 * shared GroupLogger, and add fans that logger out to more Logger sinks. Per-module loggers are
 * built once, wrap the shared logger and are cached by name. Log levels are kept as ints in a
 * ModuleSave store called "log-level", keyed by module name, read through getModuleLevel and
 * written through setModuleLevel or saveAll. init must be called once to finish wiring, and that
 * wiring itself waits until Save reports it is initialised.
 */
package com.brinorix.android.log.singleton;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.life_cycle.LifeCycleRequest;
import com.brinorix.android.log.CrashHandler;
import com.brinorix.android.log.ExecutorThrowableHandler;
import com.brinorix.android.log.GroupLogger;
import com.brinorix.android.log.Level;
import com.brinorix.android.log.Loggable;
import com.brinorix.android.log.Logger;
import com.brinorix.android.log.ModuleLogger;
import com.brinorix.android.save.ModuleSave;
import com.brinorix.android.save.Save;
import com.brinorix.android.save.database.SaveEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class Logs {
    /**
     * Created eagerly when the class loads, so get never returns null.
     */
    private static final Logs ourInstance = new Logs();

    public static Logs get() {
        return ourInstance;
    }

    private final GroupLogger logger = new GroupLogger();
    private final Map<String, ModuleLogger> loggerMap = new HashMap<>();
    /**
     * Single-thread executor named "Log", handed out through getExecutor for work that should run
     * in order.
     */
    private final ThreadPoolExecutor executor = Executors.getInstance().createSingleThreadExecutor("Log");

    /**
     * Created lazily by getSave on first read or write of a level.
     */
    private ModuleSave save;

    private Logs(){}

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /**
     * Registers a callback that runs only after Save reports INITED; until then the shared logger
     * has no app version or stored main level, and neither the crash handler nor the executor
     * throwable handler is installed. After wiring these it announces INITED under getLibraryName,
     * so code waiting on "logs" runs only after this setup.
     */
    public void init(Context context) {
        LifeCycleManager.getInstance().wait(
                LifeCycleRequest.newBuilder()
                        .wait(Save.getInstance().getLibraryName(), LifeCycle.INITED)
                        .callback(() -> {
                            logger.setAppVersion(getVersionName(context));
                            // The main logger's level is stored under the key "logMain", in the
                            // same store as the module levels.
                            logger.setManualLevel(getModuleLevel("logMain"));
                            CrashHandler.init(logger);
                            Executors.getInstance().setThrowableHandler(new ExecutorThrowableHandler(logger));

                            LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
                        })
                        .build()
        );
    }

    /**
     * Returns a new GroupLogger unrelated to the shared one; loggers added through add are not
     * attached to it.
     */
    public GroupLogger createSingleLogs() {
        return new GroupLogger();
    }

    public void add(Logger logger) {
        this.logger.addLogger(logger);
    }

    public Logger tag(String tag) {
        return logger.tag(tag);
    }

    public void v(String content) {
        logger.v(content);
    }

    public void i(String content) {
        logger.i(content);
    }

    public void w(String content) {
        logger.w(content);
    }

    public void e(String content) {
        logger.e(content);
    }

    public void v(Throwable throwable) {
        logger.v(throwable);
    }

    public void i(Throwable throwable) {
        logger.i(throwable);
    }

    public void w(Throwable throwable) {
        logger.w(throwable);
    }

    public void e(Throwable throwable) {
        logger.e(throwable);
    }

    public void v(String format, Object... params) {
        logger.v(format, params);
    }

    public void i(String format, Object... params) {
        logger.i(format, params);
    }

    public void w(String format, Object... params) {
        logger.w(format, params);
    }

    public void e(String format, Object... params) {
        logger.e(format, params);
    }

    public void log(Loggable target) {
        logger.log(target);
    }

    public void printStackTrace() {
        logger.printStackTrace();
    }

    public void setLevel(Level level) {
        logger.setLevel(level);
    }

    /**
     * Synchronized name cache: the first call for a name reads its stored level and builds a
     * ModuleLogger around the shared logger. Later calls return that same instance with the level
     * it got then, even if setModuleLevel has stored a new one since.
     */
    public synchronized Logger createLogger(String moduleName) {

        if(loggerMap.get(moduleName) != null) {
            return loggerMap.get(moduleName);
        }

        Level level = getModuleLevel(moduleName);
        ModuleLogger moduleLogger = new ModuleLogger(logger, moduleName);
        moduleLogger.setLevel(level);
        loggerMap.put(moduleName, moduleLogger);
        return moduleLogger;
    }

    private String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // Falls back to "0.0.0" when the package info cannot be found.
            return "0.0.0";
        }
    }

    private ModuleSave getSave() {
        if(save == null) {
            save = Save.getInstance().create("log-level");
        }

        return save;
    }

    public void saveAll(List<SaveEntity> saveEntityList) {
        getSave().saveAll(saveEntityList);
    }

    public List<SaveEntity> getAll() {
        List<SaveEntity> saveEntityList = getSave().getAll();
        // A null list from the store becomes an empty list, so callers such as the level editor
        // can iterate without checking.
        if(saveEntityList != null) {
            return saveEntityList;
        } else {
            return new ArrayList<>();
        }
    }

    public void setModuleLevel(String module, Level level) {
        // Only the stored int changes; ModuleLoggers already cached by createLogger keep their
        // earlier level.
        getSave().setInt(module, level.getIntValue());
    }

    public Level getModuleLevel(String module) {
        // Reads the int stored under this module key by setModuleLevel or saveAll and maps it
        // through Level.fromInt.
        return Level.fromInt(getSave().getInt(module));
    }


    /**
     * Name under which init announces this library's INITED state.
     */
    public String getLibraryName() {
        return "logs";
    }
}
