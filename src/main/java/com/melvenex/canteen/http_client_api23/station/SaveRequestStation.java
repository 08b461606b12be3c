/*
 * Station that stores the Apache request under the request's origin URL so cancel() can abort it;
 * it must run after the Apache request is created.
 */
package com.melvenex.canteen.http_client_api23.station;

import com.melvenex.canteen.http_client_api23.RequestRepository;

public class SaveRequestStation extends HttpStation {

    private RequestRepository requestRepository;

    public SaveRequestStation(RequestRepository requestRepository) {
        this.requestRepository = requestRepository;
    }
    @Override
    public boolean doStationWork(HttpStationCargo cargo) {
        requestRepository.saveRequest(cargo.request.getOriginUrl(), cargo.apacheRequest);
        return true;
    }
}
