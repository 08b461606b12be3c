/*
 * Writes each log string to whichever file LogFileUtil picks at that moment, opening and closing a
 * stream on every call.
 */
package com.brinorix.android.file_log.writer;

import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_log.util.LogFileUtil;
import com.brinorix.android.log.writer.LoggableWriter;

import java.io.OutputStream;

public class FileLoggableWriter implements LoggableWriter<String> {

    private final LogFileUtil logFileUtil;

    public FileLoggableWriter(LogFileUtil logFileUtil) {
        this.logFileUtil = logFileUtil;
    }

    @Override
    public void write(String content) {
        OutputStream outputStream = null;
        try {
            // A null file, when today's folder is unavailable, means the content is dropped
            // without any error.
            FileWrapper fileWrapper = logFileUtil.getLogFile();
            if (fileWrapper != null) {
                outputStream = fileWrapper.createOutputStream(true);
                // getBytes() with no argument encodes in the platform default charset.
                outputStream.write(content.getBytes());
            }
            System.out.println("所在线程：" + Thread.currentThread().getId());
        } catch (Exception e) {
            // Exceptions are printed rather than thrown, and errors from close are ignored.
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
            }
        }
    }
}
