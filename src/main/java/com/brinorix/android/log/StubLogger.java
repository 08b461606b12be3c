package com.brinorix.android.log;

import java.util.concurrent.ExecutorService;

/**
 * Logger that discards everything, usable wherever a Logger is required but no output is wanted.
 */
public class StubLogger implements Logger {

    /**
     * Mirrors BaseLogger's deprecated setter so callers compile against either type. It does
     * nothing.
     */
    public void setExecutor(ExecutorService executorService ) {
        // Do nothing.
    }

    @Override
    public void setLevel(Level level) {
        // Do nothing.
    }

    @Override
    public void setManualLevel(Level level) {

    }

    @Override
    public void v(String string) {
        // Do nothing.
    }

    @Override
    public void i(String string) {
        // Do nothing.
    }

    @Override
    public void w(String string) {
        // Do nothing.
    }

    @Override
    public void e(String string) {
        // Do nothing.
    }

    @Override
    public void v(Throwable t) {
        // Do nothing.
    }

    @Override
    public void i(Throwable t) {
        // Do nothing.
    }

    @Override
    public void w(Throwable t) {
        // Do nothing.
    }

    @Override
    public void e(Throwable t) {
        // Do nothing.
    }

    /**
     * @deprecated Please user {@link #log(Loggable loggable)} instead.
     */
    public void write(Level level, String string) {
        // Do nothing.
    }

    /**
     * @deprecated Please user {@link #log(Loggable loggable)} instead.
     */
    public void write(final Throwable t) {
        // Do nothing.
    }

    /**
     * @deprecated Please user {@link #log(Loggable loggable)} instead.
     */
    public void writeLine(final String string) {
        // Do nothing.
    }

    /**
     * @deprecated Please user {@link #log(Loggable loggable)} instead.
     */
    public void writeString(final String string) {
        // Do nothing.
    }

    @Override
    public void e(String format, Object... args) {
        // Do nothing.
    }

    @Override
    public void w(String format, Object... args) {
        // Do nothing.
    }

    @Override
    public void i(String format, Object... args) {
        // Do nothing.
    }

    @Override
    public void v(String format, Object... args) {
        // Do nothing.
    }

    @Override
    public void printStackTrace() {
        // Do nothing.
    }

    /**
     * Entries passed in directly are dropped as well.
     */
    @Override
    public void log(Loggable loggable) {
        // Do nothing.
    }

    @Override
    public Logger tag(String tag) {
        // Returns itself so chained calls such as tag("x").i("msg") still compile and simply drop
        // the entry.
        return this;
    }
}
