/*
 * Links stations in the order they are added and hands back the first one, whose start runs the
 * whole chain.
 */
package com.melvenex.canteen.http_url_connection.station;

public class HttpStationBuilder {

    private HttpStation startStation;

    private HttpStation currentStation;

    public HttpStationBuilder() {
        startStation = null;
        currentStation = null;
    }

    public static HttpStationBuilder create() {
        return new HttpStationBuilder();
    }

    /**
     * The first station added becomes the head; each later one is attached after the current tail,
     * which then moves to it.
     */
    public HttpStationBuilder add(HttpStation httpStation) {
        if (startStation == null) {
            startStation = httpStation;
        }
        if (currentStation == null) {
            currentStation = httpStation;
        } else {
            currentStation = currentStation.next(httpStation);
        }
        return this;
    }

    /**
     * Null if nothing was added.
     */
    public HttpStation build() {
        return startStation;
    }
}
