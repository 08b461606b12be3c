/*
 * Shared front end for loggers. Each level method (v, i, w, e) for strings, throwables and format
 * strings builds a Loggable with the level, app version, current time and any pending tag, then
 * passes it to log. log applies the level filter again, fills in a missing level, version or time,
 * and hands the entry to the subclass's logLevel, which does the actual output. Filtering uses
 * manualLevel when it is set and level otherwise. A tag set through tag() waits until the next
 * entry that passes the filter takes it.
 */
package com.brinorix.android.log;

import com.brinorix.android.log.printable.FormattedPrintable;
import com.brinorix.android.log.printable.StackTracePrintable;
import com.brinorix.android.log.printable.StringPrintable;
import com.brinorix.android.log.printable.ThrowablePrintable;

import java.util.Date;
import java.util.concurrent.ExecutorService;

public abstract class BaseLogger implements Logger {

    /**
     * Threshold used while manualLevel is NONE; the default NONE has int value 0, so every level
     * passes until this is raised.
     */
    protected Level level = Level.NONE;
    /**
     * Overrides level whenever it is anything but NONE, as ModuleLogger sets it with a per-module
     * level.
     */
    protected Level manualLevel = Level.NONE;

    private String appVersion;
    /**
     * Pending tag for the next logged entry; consumeTag clears it so it applies to one entry only.
     */
    private String tag;

    /**
     * Without a version, entries carry a null appVersion until setAppVersion is called.
     */
    public BaseLogger() {
    }

    public BaseLogger(String version) {
        appVersion = version;
    }

    @Override
    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public void setManualLevel(Level level) {
        this.manualLevel = level;
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public Logger tag(String tag) {
        // Returns this so the tag can be chained into the next call.
        saveTag(tag);
        return this;
    }

    private void saveTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns and clears the pending tag, e.g. tag("Net").i("a") followed by i("b") gives "Net" to
     * the first entry and null to the second.
     */
    private String consumeTag() {
        String result = this.tag;
        this.tag = null;
        return result;
    }

    @Override
    public void v(String string) {
        // This check compares against the entry's own level, so a filtered call keeps the tag.
        if (isAboveLevel(Level.VERBOSE)) {
            // All twelve level methods follow this pattern, differing only in the Level constant
            // and the Printable type (StringPrintable, ThrowablePrintable or FormattedPrintable).
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.VERBOSE)
                    .printable(new StringPrintable(string))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void i(String string) {
        if (isAboveLevel(Level.INFO)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.INFO)
                    .printable(new StringPrintable(string))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void w(String string) {
        if (isAboveLevel(Level.WARNING)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.WARNING)
                    .printable(new StringPrintable(string))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void e(String string) {
        if (isAboveLevel(Level.ERROR)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.ERROR)
                    .printable(new StringPrintable(string))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void v(Throwable throwable) {
        if (isAboveLevel(Level.VERBOSE)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.VERBOSE)
                    .printable(new ThrowablePrintable(throwable))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void i(Throwable throwable) {
        if (isAboveLevel(Level.INFO)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.INFO)
                    .printable(new ThrowablePrintable(throwable))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void w(Throwable throwable) {
        if (isAboveLevel(Level.WARNING)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.WARNING)
                    .printable(new ThrowablePrintable(throwable))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void e(Throwable throwable) {
        if (isAboveLevel(Level.ERROR)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.ERROR)
                    .printable(new ThrowablePrintable(throwable))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void v(String format, Object... objects) {
        if (isAboveLevel(Level.VERBOSE)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.VERBOSE)
                    .printable(new FormattedPrintable(format, objects))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void i(String format, Object... objects) {
        if (isAboveLevel(Level.INFO)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.INFO)
                    .printable(new FormattedPrintable(format, objects))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void w(String format, Object... objects) {
        if (isAboveLevel(Level.WARNING)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.WARNING)
                    .printable(new FormattedPrintable(format, objects))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void e(String format, Object... objects) {
        if (isAboveLevel(Level.ERROR)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.ERROR)
                    .printable(new FormattedPrintable(format, objects))
                    .time(new Date())
                    .tag(consumeTag())
                    .build());
        }
    }

    @Override
    public void printStackTrace() {
        // Uses an empty tag instead of consumeTag, so a pending tag stays for the next entry.
        if (isAboveLevel(Level.INFO)) {
            log(Loggable.builder()
                    .appVersion(appVersion)
                    .level(Level.INFO)
                    .printable(new StackTracePrintable())
                    .time(new Date())
                    .tag("")
                    .build());
        }
    }

    @Override
    public void log(Loggable loggable) {
        // Entries built outside this class may lack a level; INFO is assumed before filtering.
        if (loggable.getLevel() == null) {
            loggable.setLevel(Level.INFO);
        }
        // Filters again because callers can pass a Loggable straight to log without going through
        // the level methods.
        if (isAboveLevel(loggable.getLevel())) {
            // An empty or missing version and a missing time are filled from this logger; tag and
            // printable are passed on as given.
            if (loggable.getAppVersion() == null || loggable.getAppVersion().length() == 0) {
                loggable.setAppVersion(appVersion);
            }
            if (loggable.getTime() == null) {
                loggable.setTime(new Date());
            }
            logLevel(loggable);
        }
    }

    /**
     * Do final logging
     *
     * @param loggable Loggable
     */
    public abstract void logLevel(Loggable loggable);

    /**
     * Returns true when type is at or above the active threshold. Example: with manualLevel NONE
     * and level WARNING, w and e pass while v and i are dropped; setting manualLevel to ERROR then
     * lets only e through, whatever level is. With manualLevel NONE, a null level lets any
     * non-null type pass, and a null type never passes.
     */
    protected boolean isAboveLevel(Level type) {
        if (manualLevel != Level.NONE) {
            return type.isAbove(manualLevel);
        }
        if (level == null && (type != null)) {
            return true;
        }
        return (type != null) && type.isAbove(level);
    }

    /**
     * Kept for older callers; the executor is ignored.
     */
    @Deprecated
    public void setExecutor(ExecutorService executorService) {
        // Do nothing.
    }

    /**
     * @deprecated Please user {@link #log(Loggable loggable)} instead.
     */
    @Deprecated
    public void write(Level level, String string) {
        // Maps the level to the matching string method, which applies the usual filtering; NONE
        // writes nothing.
        switch (level) {
            case VERBOSE:
                v(string);
                break;
            case INFO:
                i(string);
                break;
            case WARNING:
                w(string);
                break;
            case ERROR:
                e(string);
                break;
            default:
            case NONE:
                break;
        }
    }

    /**
     * @deprecated Please user {@link #log(Loggable loggable)} instead.
     */
    @Deprecated
    public void write(final Throwable t) {
        e(t);
    }

    /**
     * @deprecated Please user {@link #log(Loggable loggable)} instead.
     */
    @Deprecated
    public void writeLine(final String string) {
        // Both writeLine and writeString log at INFO through i.
        i(string);
    }

    /**
     * @deprecated Please user {@link #log(Loggable loggable)} instead.
     */
    @Deprecated
    public void writeString(final String string) {
        i(string);
    }
}
