/*
 * Process-wide logging facade: every logging and writing call is forwarded to whatever Logger the
 * logger field holds. Until init runs, that field holds a StubLogger. init builds one LogUseCase
 * and registers it with the crash handler, the UI block handler and the shared executor's
 * throwable handler, then makes it the forwarding target. add and setLevel act on the LogUseCase
 * directly, so they do nothing if called before init.
 */
package com.melvenex.canteen.log.singleton;

import android.content.Context;

import com.melvenex.canteen.log.Level;
import com.melvenex.canteen.log.LogUseCase;
import com.melvenex.canteen.log.Loggable;
import com.melvenex.canteen.log.Logger;
import com.melvenex.canteen.ui_block_handler.UiBlockHandler;

import java.util.concurrent.ExecutorService;

public class Logs implements com.melvenex.canteen.log.Logger {

    private LogUseCase logUseCase;
    private static final Logs ourInstance = new Logs();
    /**
     * Starts as a StubLogger, so the logging methods can be called before init without a null
     * check; init swaps in the LogUseCase.
     */
    private com.melvenex.canteen.log.Logger logger = new com.melvenex.canteen.log.StubLogger();

    public static Logs get() {
        return ourInstance;
    }

    private Logs() {

    }

    /**
     * 初始化
     */
    public void init(Context context, String versionName) {
        // Each call to init builds a new LogUseCase and registers it again with every handler
        // below, so a second call replaces the earlier one.
        logUseCase = new LogUseCase(versionName);
        com.melvenex.canteen.log.CrashHandler.init(logUseCase);
        // Only the application context is passed on, which keeps an Activity context from being
        // held by the handler.
        UiBlockHandler.init(context.getApplicationContext(), logUseCase);
        com.melvenex.canteen.executor.singleton.Executors.getInstance().setThrowableHandler(new com.melvenex.canteen.log.ExecutorThrowableHandler(logUseCase));
        // This assignment comes last, so log calls go to the LogUseCase only after the crash,
        // UI-block and executor handlers are set up.
        logger = logUseCase;
    }

    /**
     * The logger is added only when init has already run; before that the call is silently
     * dropped.
     */
    public void add(Logger innerLogger) {
        if (logUseCase != null) logUseCase.addLogger(innerLogger);
    }

    public void setLevel(Level v) {
        if (logUseCase != null) logUseCase.setLevel(v);
    }

    /**
     * Returns whatever the current target gives back, so a tag taken before init comes from the
     * StubLogger and not from the LogUseCase.
     */
    public Logger tag(String tag) {
        return logger.tag(tag);
    }

    public void v(String logString) {
        logger.v(logString);
    }

    public void i(String logString) {
        logger.i(logString);
    }

    public void w(String logString) {
        logger.w(logString);
    }

    public void e(String logString) {
        logger.e(logString);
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

    public void v(String format, Object... args) {
        logger.v(format, args);
    }

    public void i(String format, Object... args) {
        logger.i(format, args);
    }

    public void w(String format, Object... args) {
        logger.w(format, args);
    }

    public void e(String format, Object... args) {
        logger.e(format, args);
    }

    public void log(Loggable loggable) {
        logger.log(loggable);
    }

    public void setExecutor(ExecutorService executorService) {
        logger.setExecutor(executorService);
    }

    public void write(Throwable throwable) {
        logger.write(throwable);
    }

    public void write(Level level, String content) {
        logger.write(level, content);
    }

    public void writeLine(String input) {
        logger.writeLine(input);
    }

    public void writeString(String input) {
        logger.writeString(input);
    }


}
