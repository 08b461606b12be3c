/*
 * Logging contract: a threshold level with a manual override, four severities each for strings,
 * throwables and format strings, plus stack traces, direct entries and tags.
 */
package com.brinorix.android.log;

public interface Logger {

    void setLevel(Level level);

    void setManualLevel(Level level);

    void v(final String string);
    void i(final String string);
    void w(final String string);
    void e(String string);
    void v(final Throwable t);
    void i(final Throwable t);
    void w(final Throwable t);
    void e(final Throwable t);
    void e(String format, Object... args);
    void w(String format, Object... args);
    void i(String format, Object... args);
    void v(String format, Object... args);

    void printStackTrace();

    void log(final Loggable loggable);

    /**
     * Returns a logger so a tag can be chained into the next call.
     */
    Logger tag(String tag);
}
