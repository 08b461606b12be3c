/*
 * Last station: it drops the request's entry from the repository by origin URL, after which
 * cancel() for that URL does nothing; returning false ends the chain.
 */
package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http_client_api23.RequestRepository;

public class RemoveRequestStation extends HttpStation {

    private RequestRepository requestRepository;

    public RemoveRequestStation(RequestRepository requestRepository) {
        this.requestRepository = requestRepository;
    }

    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        requestRepository.removeRequest(cargo.request.getOriginUrl());
        return false;
    }
}
