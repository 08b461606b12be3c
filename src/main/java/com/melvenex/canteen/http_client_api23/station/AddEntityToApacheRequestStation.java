/*
 * Station that attaches a body to POST and PUT requests whose Apache request can carry one. It
 * picks one of three forms: the raw body with its declared content type, a UTF-8 URL-encoded form
 * when there are parameters but no parts, or a multipart entity when parts exist. It records the
 * entity's length in the response and returns true on every path.
 */
package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.MimeDetector;
import com.melvenex.canteen.http.request.HttpPart;
import com.melvenex.canteen.http.request.HttpRequest;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.ByteArrayBody;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddEntityToApacheRequestStation extends HttpStation {

    /**
     * Fills in each part's content type through HttpPart.getContentType.
     */
    private MimeDetector mimeDetector;

    public AddEntityToApacheRequestStation(MimeDetector mimeDetector) {
        this.mimeDetector = mimeDetector;
    }

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {

        HttpRequest request = cargo.request;
        // Any other method leaves the Apache request without an entity here.
        boolean postOk = (request.getMethod() == HttpMethod.POST)
                || request.getMethod() == HttpMethod.PUT;
        if (postOk && cargo.apacheRequest instanceof HttpEntityEnclosingRequestBase) {
            HttpEntityEnclosingRequestBase entityRequest = (HttpEntityEnclosingRequestBase) cargo.apacheRequest;
            HttpEntity entity = null;
            // A set body wins, and params and parts are then ignored.
            if (request.getBody() != null) {
                entity = new ByteArrayEntity(request.getBody().getContent(), ContentType.parse(request.getBody().getContentType()));
            } else if (!isEmpty(request.getParams()) || !isEmpty(request.getParts())) {
                // Example: params {a=1} with no parts give the form entity a=1; adding one part
                // switches to multipart, with a sent as a text field.
                if (isEmpty(request.getParts())) {
                    entity = createEntityFor(request.getParams());
                } else {
                    entity = createHttpEntityFor(request.getParams(), request.getParts());
                }
            }

            // Entity stays null when there is no body, no params and no parts, or when form
            // encoding failed; finalRequestLength is then not touched.
            if (entity != null) {
                // An entity reports a negative length when its size is unknown.
                cargo.response.finalRequestLength = entity.getContentLength();
                entityRequest.setEntity(entity);
            }

        }
        return true;
    }

    /**
     * 创建 multipart 的 HttpEntity
     */
    private HttpEntity createHttpEntityFor(Map<String, String> params, List<HttpPart> parts) {

        // Parameters become text fields first, then each part becomes a binary body with its file
        // name and a content type from the detector.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        if (!isEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addTextBody(entry.getKey(), entry.getValue());
            }
        }
        if (!isEmpty(parts)) {
            for (HttpPart part : parts) {
                ContentType contentType = ContentType.create(part.getContentType(mimeDetector));
                builder.addPart(part.getName(), new ByteArrayBody(part.getContent(),
                        contentType, part.getFileName()));
            }
        }
        HttpEntity entity = builder.build();

        return entity;

    }

    /**
     * Called only with a non-empty map. It returns null only if UTF-8 is reported unsupported,
     * which leaves the request without a body.
     */
    private HttpEntity createEntityFor(Map<String, String> param) {
        HttpEntity entity = null;
        List<NameValuePair> alist = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            alist.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        try {
            entity = new UrlEncodedFormEntity(alist, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return entity;
    }

    /**
     * Null and empty are treated the same.
     */
    private boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    private boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }


}
