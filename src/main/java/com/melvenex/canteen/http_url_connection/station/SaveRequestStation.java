/*
 * Registers the newly opened connection under the request's origin URL so cancel can disconnect
 * it. A second request to the same URL replaces the earlier entry.
 */
package com.melvenex.canteen.http_url_connection.station;

import com.melvenex.canteen.http_url_connection.ConnectionRepository;

public class SaveRequestStation extends HttpStation {

    private ConnectionRepository connectionRepository;

    public SaveRequestStation(ConnectionRepository connectionRepository) {
        this.connectionRepository = connectionRepository;
    }

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        connectionRepository.save(cargo.request.getOriginUrl(), cargo.connection);
        return true;
    }
}
