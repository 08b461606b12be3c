/*
 * Builds the request body bytes and writes them to the connection, following the same choice as
 * AddCustomerContentTypeHeader. An explicit body is sent as given. A POST or PUT with params and
 * no parts becomes a form-encoded string. A POST or PUT with parts becomes a multipart body that
 * uses the boundary stored in the cargo. A request matching none of these sends nothing. The
 * station also stamps the send time and, when there is a body, its byte length on the response.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.MimeDetector;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.http.util.ParamsUtil;
import com.melvenex.canteen.http_url_connection.MultipartBodyBuilder;
import com.melvenex.canteen.http_url_connection.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Date;

public class WriteRequestBodyStation extends HttpStation {

    private MimeDetector mimeDetector;

    public WriteRequestBodyStation(MimeDetector mimeDetector) {
        this.mimeDetector = mimeDetector;
    }

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        HttpURLConnection connection = cargo.connection;
        RawHttpResponse response = cargo.response;
        HttpRequest request = cargo.request;

        // Stamped just before the body is written.
        response.finalRequestDate = new Date();

        byte[] data = null;
        if (request.getBody() != null) {
            data = request.getBody().getContent();
        } else if ((request.getMethod() == HttpMethod.POST || request.getMethod() == HttpMethod.PUT)
                && (!Utils.isEmpty(request.getParams()) || !Utils.isEmpty(request.getParts()))) {
            if (Utils.isEmpty(request.getParts())) {
                String content = ParamsUtil.join(request.getParams());
                try {
                    // Encoded in the platform default charset.
                    data = content.getBytes();
                } catch (Exception e) {
                }
            } else {
                // The boundary must be the one already placed in the Content-Type header,
                // otherwise the server cannot split the parts.
                MultipartBodyBuilder builder = MultipartBodyBuilder.create();
                data = builder
                        .boundary(cargo.boundary)
                        .mimeDetector(mimeDetector)
                        .addKeyValues(request.getParams())
                        .addParts(request.getParts())
                        .build();
            }
        }
        // finalRequestLength stays unset when no body is sent.
        if (data != null) {
            response.finalRequestLength = data.length;
        }
        writeToStream(data, connection);
        return true;
    }

    /**
     * Opening the output stream connects and sends the headers, so no header can be changed after
     * this call. Returns null if the stream cannot be opened.
     */
    private OutputStream getOutputStream(HttpURLConnection connection) {
        OutputStream outputStream = null;
        try {
            connection.setDoInput(true);
            outputStream = connection.getOutputStream();
        } catch (IOException e) {
        }

        return outputStream;
    }

    /**
     * Copies the data in 1024-byte chunks; a 2500-byte body takes writes of 1024, 1024 and 452.
     * Nothing is written when data or connection is null, and any error is swallowed.
     */
    private void writeToStream(byte[] data, HttpURLConnection connection) {
        if (data != null && connection != null) {
            int readLength;
            OutputStream outputStream = null;
            try {
                outputStream = getOutputStream(connection);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                byte[] dataByte = new byte[1024];
                while ((readLength = inputStream.read(dataByte)) > 0) {
                    outputStream.write(dataByte, 0, readLength);
                }

                outputStream.flush();
            } catch (Exception e) {
            } finally {
                // The output stream is closed on every path once writing stops.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
