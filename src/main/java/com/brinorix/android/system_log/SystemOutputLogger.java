/*
 * A logger that turns each Loggable into text lines with a LogBuilder and passes them one at a
 * time to a LoggableWriter. The default constructor pairs a SystemLogBuilder with a
 * SystemOutWriter.
 */
package com.brinorix.android.system_log;

import com.brinorix.android.log.BaseLogger;
import com.brinorix.android.log.Loggable;
import com.brinorix.android.log.builder.LogBuilder;
import com.brinorix.android.log.writer.LoggableWriter;
import com.brinorix.android.system_log.builder.SystemLogBuilder;
import com.brinorix.android.system_log.writer.SystemOutWriter;

public class SystemOutputLogger extends BaseLogger {
    private final LoggableWriter<String> writer;
    private final LogBuilder<String> builder;

    public SystemOutputLogger(){
        writer = new SystemOutWriter();
        builder = new SystemLogBuilder();
    }

    /**
     * Lets callers replace the formatting or the output target while keeping the same
     * build-then-write loop.
     */
    public SystemOutputLogger(LoggableWriter<String> writer, LogBuilder<String> builder){
        this.writer = writer;
        this.builder = builder;
    }

    @Override
    public void logLevel(Loggable loggable) {
        // Lines are written in the order the builder returns them, and an empty list writes
        // nothing.
        for(String text : builder.build(loggable)){
            writer.write(text);
        }
    }
}
