/*
 * Base link of the chain: each station works on the shared cargo and passes it on to the next
 * station only if its work returned true.
 */
package com.melvenex.canteen.http_url_connection.station;

public abstract class HttpStation {

    private HttpStation nextStation;

    /**
     * Returns the station just linked, so the builder can move its tail forward.
     */
    public <K extends HttpStation> HttpStation next(K nextStation) {
        this.nextStation = nextStation;
        return this.nextStation;
    }

    public HttpStationCargo start(HttpStationCargo cargo) {
        boolean status = doStationWork(cargo);
        if (status && nextStation != null) {
            return nextStation.start(cargo);
        } else {
            return cargo;
        }
    }

    public abstract boolean doStationWork(HttpStationCargo cargo);
}
