/*
 * Base of a singly linked chain: start runs this station's work and passes the same cargo on to
 * the next station only while each one returns true.
 */
package com.melvenex.canteen.http_client_api23.station;

public abstract class HttpStation {

    private HttpStation next;

    /**
     * Returns the station just linked so a builder can keep appending.
     */
    public <K extends HttpStation> HttpStation next(K station) {
        next = station;
        return next;
    }

    public HttpStationCargo start(HttpStationCargo cargo) {
        if (doStationWork(cargo)) {
            if (next != null) {
                return next.start(cargo);
            }
        }
        return cargo;
    }

    public abstract boolean doStationWork(HttpStationCargo cargo);
}
