/*
 * Supplies a file on disk as a multipart upload part. Its name comes from the file name, and its
 * MIME type is detected from the absolute path. The whole file is read into memory in read(),
 * which HttpPart calls on first use and caches.
 */
package com.brinorix.android.http.request.parts;

import com.brinorix.android.http.MimeDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHttpPart extends HttpPart {
    private final File file;

    public FileHttpPart(String name, File file) {
        super(name);
        this.file = file;
    }

    @Override
    public String getContentType(MimeDetector mimeDetector) {
        // Detection works from the path string only, so the result depends on what the detector
        // makes of the file's name.
        return mimeDetector.detect(file.getAbsolutePath());
    }

    @Override
    public byte[] read() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        // A missing or unreadable file, or an error mid-read, is rethrown unchecked rather than
        // returning partial bytes.
        try {
            inputStream = new FileInputStream(file);
            int len;
            // The file is copied in 4096-byte chunks; read() returns -1 only at end of file, and
            // each chunk writes just the len bytes actually read.
            byte[] buf = new byte[4096];
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
        } catch (IOException e) {
            throw new RuntimeException("Failed to read file part " + file.getAbsolutePath(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return outputStream.toByteArray();
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    public File getFile() {
        return file;
    }
}
