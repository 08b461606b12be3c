/*
 * Drops the connection's registration once the response stream and headers are obtained. It uses
 * the request's origin URL, the same key SaveRequestStation used.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.melvenex.canteen.http_url_connection.ConnectionRepository;

public class RemoveRequestStation extends HttpStation {

    private ConnectionRepository connectionRepository;

    public RemoveRequestStation(ConnectionRepository connectionRepository) {
        this.connectionRepository = connectionRepository;
    }

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        connectionRepository.remove(cargo.request.getOriginUrl());
        return true;
    }
}
