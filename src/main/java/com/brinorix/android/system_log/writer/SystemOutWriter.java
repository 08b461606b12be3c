/*
 * Prints each log string to standard output unchanged, using print, so no line break is added.
 */
package com.brinorix.android.system_log.writer;

import com.brinorix.android.log.writer.LoggableWriter;

public class SystemOutWriter implements LoggableWriter<String> {
    public SystemOutWriter() {
    }

    @Override
    public void write(final String log) {
        System.out.print(log);
    }
}
