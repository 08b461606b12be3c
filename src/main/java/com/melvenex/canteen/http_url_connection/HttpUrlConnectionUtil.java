/*
 * Runs one HTTP request through a fixed chain of stations that share a single cargo object. The
 * URL is parsed, a connection is opened and registered under the request's origin URL, and then
 * headers, method, timeouts and content type are set. After that the body is written, the status
 * code, response stream and headers are read, and the registration is dropped. A station returning
 * false ends the chain early, and the partly filled response in the cargo is returned. cancel
 * looks up the registered connection by URL and disconnects it.
 */
package com.melvenex.canteen.http_url_connection;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.http_url_connection.station.AddCustomerContentTypeHeader;
import com.melvenex.canteen.http_url_connection.station.AddHeaderStation;
import com.melvenex.canteen.http_url_connection.station.ConnectionMakeStation;
import com.melvenex.canteen.http_url_connection.station.CopyFinalRequestHeaderStation;
import com.melvenex.canteen.http_url_connection.station.CopyResponseHeaderStation;
import com.melvenex.canteen.http_url_connection.station.HttpCodeMakeStation;
import com.melvenex.canteen.http_url_connection.station.HttpStation;
import com.melvenex.canteen.http_url_connection.station.HttpStationBuilder;
import com.melvenex.canteen.http_url_connection.station.HttpStationCargo;
import com.melvenex.canteen.http_url_connection.station.InputStreamMakeStation;
import com.melvenex.canteen.http_url_connection.station.LoadCargoStation;
import com.melvenex.canteen.http_url_connection.station.RemoveRequestStation;
import com.melvenex.canteen.http_url_connection.station.SaveRequestStation;
import com.melvenex.canteen.http_url_connection.station.SetRequestMethodStation;
import com.melvenex.canteen.http_url_connection.station.SetTimeoutStation;
import com.melvenex.canteen.http_url_connection.station.UrlMakeStation;
import com.melvenex.canteen.http_url_connection.station.WriteRequestBodyStation;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public class HttpUrlConnectionUtil extends BaseHttp {

    private ConnectionRepository connectionRepository;

    public HttpUrlConnectionUtil() {
        this(null);
    }

    public HttpUrlConnectionUtil(HttpRequestConfig config) {
        super(config);

        // Sets a process-wide system property, so the setting reaches every HttpURLConnection in
        // the JVM, not only this instance's.
        System.setProperty("http.strictPostRedirect", String.valueOf(false));
        // Redirect following is turned off through a static setter for the whole process, so 3xx
        // responses reach the caller with their own status code and headers.
        HttpURLConnection.setFollowRedirects(false);

        // Installs the inherited hostnameVerifier as the default for HTTPS connections created
        // afterwards anywhere in the process.
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        HttpsURLConnection.setFollowRedirects(false);

        // Each instance has its own repository, so cancel only reaches requests started through
        // this same object.
        connectionRepository = new ConnectionRepository();
    }

    @Override
    public RawHttpResponse getInputStream(HttpRequest request, HttpRequestConfig config) {
        // The order matters. The connection must exist before it is saved or configured. Headers
        // must be set and copied before the body is written, because opening the output stream
        // connects, and HttpURLConnection then rejects header changes and header reads. The status
        // code is read before the body stream.
        HttpStation httpStation = HttpStationBuilder.create()
                .add(new LoadCargoStation(request, config))
                .add(new UrlMakeStation())
                .add(new ConnectionMakeStation())
                .add(new SaveRequestStation(connectionRepository))
                .add(new AddHeaderStation())
                .add(new SetRequestMethodStation())
                .add(new SetTimeoutStation())
                .add(new AddCustomerContentTypeHeader())
                .add(new CopyFinalRequestHeaderStation())
                .add(new WriteRequestBodyStation(getMimeDetector()))
                .add(new HttpCodeMakeStation())
                .add(new InputStreamMakeStation())
                .add(new CopyResponseHeaderStation())
                .add(new RemoveRequestStation(connectionRepository))
                .build();
        // The cargo starts empty and is filled by LoadCargoStation. If the chain stops early, the
        // response still carries the error that was recorded.
        HttpStationCargo cargo = httpStation.start(new HttpStationCargo());
        return cargo.response;
    }

    @Override
    public void cancel(String url) {
        // An unknown URL gives null and nothing happens. Disconnect failures are swallowed, so
        // cancel never throws.
        HttpURLConnection connection = connectionRepository.remove(url);
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
        }
    }
}
