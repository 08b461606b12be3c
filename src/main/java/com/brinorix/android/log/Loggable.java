/*
 * One log entry: what to print, its tag, level, newline flag, app version and time. Instances come
 * only from Builder, which copies its fields into a new Loggable on each build. BaseLogger fills a
 * missing level, version or time through the package-private setters, and ModuleLogger replaces
 * the tag through the public setTag.
 */
package com.brinorix.android.log;

import com.brinorix.android.log.printable.Printable;

import java.util.Date;

public class Loggable {

    private Printable printable;
    /**
     * String to associate with the log event
     */
    private String tag;

    /**
     * Log level for this log event
     */
    private Level level;

    /**
     * Defaults to true unless the builder sets it.
     */
    private boolean newline;
    private String appVersion;
    private Date time;

    private Loggable() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public Printable getPrintable() {
        return printable;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Pads the level name with spaces to the longest name's length, e.g. INFO gains three spaces
     * to match the seven characters of WARNING, so columns line up.
     */
    public String getLevelString() {
        return align(getLevel().toString(), Level.getMaxLength());
    }

    private String align(final String string, final int length) {
        StringBuilder result = new StringBuilder(string);
        while (result.length() < length) {
            result.append(" ");
        }
        return result.toString();
    }

    public boolean isNewline() {
        return newline;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Date getTime() {
        return time;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Package-private, along with setLevel and setTime, so only classes in this package can fill
     * these in after build.
     */
    void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    void setLevel(Level level) {
        this.level = level;
    }

    void setTime(Date time) {
        this.time = time;
    }

    public static class Builder {
        private static final boolean DEFAULT_NEWLINE = true;

        private Printable printable;
        private String tag;
        private Level level;
        private boolean newline = DEFAULT_NEWLINE;
        private String appVersion;
        private Date time;

        public Builder printable(final Printable printable) {
            this.printable = printable;
            return this;
        }

        public Builder level(final Level level) {
            this.level = level;
            return this;
        }

        public Builder newline(final boolean newline) {
            this.newline = newline;
            return this;
        }

        public Builder tag(final String tag) {
            this.tag = tag;
            return this;
        }

        public Builder time(final Date time) {
            this.time = time;
            return this;
        }

        public Builder appVersion(final String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * The builder can be reused; each build returns a new Loggable holding the builder's
         * current values.
         */
        public Loggable build() {
            Loggable result = new Loggable();
            result.level = level;
            result.printable = printable;
            result.newline = newline;
            result.tag = tag;
            result.time = time;
            result.appVersion = appVersion;
            return result;
        }
    }
}
