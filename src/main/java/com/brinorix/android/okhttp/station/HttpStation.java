/*
 * Base of a singly linked chain of steps that share one OkHttpStationCargo; each step does its
 * work and passes the cargo on only if that work returned true.
 */
package com.brinorix.android.okhttp.station;

public abstract class HttpStation {

    private HttpStation nextStation;

    /**
     * Returns the station just linked, so a.next(b).next(c) wires a to b and b to c.
     */
    public <K extends HttpStation> HttpStation next(K nextStation) {
        this.nextStation = nextStation;
        return nextStation;
    }

    public void start(OkHttpStationCargo stationCargo) {
        if (doStationWork(stationCargo)) {
            if (nextStation != null) {
                nextStation.start(stationCargo);
            }
        }
    }

    public abstract boolean doStationWork(OkHttpStationCargo stationCargo);
}
