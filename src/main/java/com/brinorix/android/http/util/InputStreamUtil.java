/*
 * Reads an input stream into a byte array in 1024-byte chunks and closes the stream afterwards. It
 * returns null when the stream is null or a read throws, because the result is only assigned after
 * the loop finishes.
 */
package com.brinorix.android.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtil {
    public byte[] readAndClose(InputStream inputStream) {
        byte[] bytes = null;
        if (inputStream != null) {
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 only at end of stream and may fill less than the buffer, so only
                // len bytes are copied each pass.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                bytes = outputStream.toByteArray();
            } catch (IOException e) {
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                        outputStream.flush();
                    } catch (IOException e) {
                    }
                }
                // The input stream is closed on every path, success or failure, so callers must
                // not reuse it after this call.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
