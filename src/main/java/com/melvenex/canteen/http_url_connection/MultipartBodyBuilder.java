/*
 * Assembles a multipart/form-data body in memory. Plain key/value fields are written first, then
 * each part with its content bytes. Every section opens with a boundary line, and the body closes
 * with the boundary followed by two dashes. Text goes through a PrintWriter over the same byte
 * buffer that raw part content is written to directly, so the writer is flushed before each direct
 * write to keep the bytes in order. build closes the writer, so text appended by a second build
 * call would not reach the buffer.
 */
package com.melvenex.canteen.http_url_connection;

import com.melvenex.canteen.http.MimeDetector;
import com.melvenex.canteen.http.request.FileHttpPart;
import com.melvenex.canteen.http.request.HttpPart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultipartBodyBuilder {

    /**
     * Must be set through boundary() before build, and must match the boundary in the request's
     * Content-Type header.
     */
    private String boundary = null;

    private MimeDetector mimeDetector;

    private List<KeyValuePair> keyValues;

    private List<HttpPart> parts;

    private ByteArrayOutputStream outputStream;

    private PrintWriter writer;

    private MultipartBodyBuilder() {
        keyValues = new ArrayList<>();
        parts = new ArrayList<>();
        outputStream = new ByteArrayOutputStream();
        // OutputStreamWriter encodes header text and field values in the platform default charset.
        writer = new PrintWriter(new OutputStreamWriter(outputStream));
    }

    public static MultipartBodyBuilder create() {
        return new MultipartBodyBuilder();
    }

    public MultipartBodyBuilder mimeDetector(MimeDetector mimeDetector) {
        this.mimeDetector = mimeDetector;
        return this;
    }

    public MultipartBodyBuilder addKeyValue(String key, String value) {
        keyValues.add(new KeyValuePair(key, value));
        return this;
    }

    public MultipartBodyBuilder addKeyValues(Map<String, String> keyValues) {
        if (keyValues != null && keyValues.size() > 0) {
            Set<Map.Entry<String, String>> entries = keyValues.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                addKeyValue(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public MultipartBodyBuilder addParts(List<HttpPart> parts) {
        if (parts != null && parts.size() > 0) {
            Iterator<HttpPart> iterator = parts.iterator();
            while (iterator.hasNext()) {
                HttpPart part = iterator.next();
                addPart(part);
            }
        }
        return this;
    }

    public MultipartBodyBuilder addPart(HttpPart part) {
        parts.add(part);
        return this;
    }

    public MultipartBodyBuilder addPart(String name, File file) {
        parts.add(new FileHttpPart(name, file));
        return this;
    }

    public byte[] build() {
        for (KeyValuePair keyValuePair : keyValues) {
            // Each field becomes one section: the boundary line, Content-Disposition with the
            // name, Content-Length as the value's byte count in the default charset, a blank line,
            // then the value. For example, the value "héllo" under UTF-8 gives Content-Length: 6.
            writer.append("--" + getBoundary()).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"" + keyValuePair.getKey() + "\"").append("\r\n")
                    .append("Content-Length: " + keyValuePair.getValue().getBytes().length).append("\r\n")
                    .append("\r\n").append(keyValuePair.getValue()).append("\r\n");
        }
        // Each part carries a filename, a Content-Type resolved through the mime detector, and a
        // binary transfer-encoding marker.
        for (HttpPart part : parts) {
            writer.append("--" + getBoundary()).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"" + part.getName() + "\"; filename=\"" + part.getFileName() + "\"").append("\r\n")
                    .append("Content-Type: " + part.getContentType(mimeDetector)).append("\r\n")
                    .append("Content-Transfer-Encoding: binary").append("\r\n")
                    .append("Content-Length: " + part.getContent().length).append("\r\n")
                    .append("\r\n");

            // Pushes the buffered header text into outputStream before the raw content is written
            // straight to it; otherwise the content would land ahead of its own headers.
            writer.flush();

            //写入文件
            readFile(outputStream, part.getContent());

            // CRLF ends the part's content before the next boundary line.
            writer.append("\r\n");
            writer.flush();
        }

        // Closing delimiter. With no fields and no parts, this line is the whole body.
        writer.append("--").append(getBoundary()).append("--").append("\r\n");
        writer.flush();
        // Closing the writer also closes the underlying ByteArrayOutputStream, which still returns
        // its bytes afterwards.
        writer.close();

        try {
            outputStream.flush();
        } catch (IOException e) {
        }
        byte[] result = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Copies the content in 4096-byte chunks; a 10000-byte part takes reads of 4096, 4096 and
     * 1808. IO errors are printed, not rethrown.
     */
    private void readFile(OutputStream outputStream, byte[] content) {
        InputStream input = null;
        try {
            input = new ByteArrayInputStream(content);
            byte[] buff = new byte[4096];
            int readNum = 0;
            while ((readNum = input.read(buff)) != -1) {
                outputStream.write(buff, 0, readNum);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getBoundary() {
        return boundary;
    }

    /**
     * Fluent setter; the value is used exactly as given.
     */
    public MultipartBodyBuilder boundary(String boundary) {
        this.boundary = boundary;
        return this;
    }

}
