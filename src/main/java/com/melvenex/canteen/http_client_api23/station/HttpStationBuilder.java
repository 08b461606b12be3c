/*
 * Links stations in the order add() is called and returns the first one; calling start on it runs
 * the whole chain.
 */
package com.melvenex.canteen.http_client_api23.station;

public class HttpStationBuilder {

    private HttpStation startStation = null;
    private HttpStation currentStation = null;

    public static HttpStationBuilder create() {
        return new HttpStationBuilder();
    }

    /**
     * currentStation tracks the tail, so each add links the new station after the previous one.
     */
    public HttpStationBuilder add(HttpStation station) {
        if (startStation == null) {
            startStation = station;
        }
        if (currentStation == null) {
            currentStation = station;
        } else {
            currentStation = currentStation.next(station);
        }
        return this;
    }

    public HttpStation build() {
        return startStation;
    }
}
