/*
 * Runs one supplier lookup at a time through a gateway on a background thread. It then reports the
 * outcome on the UI thread through the output port.
 */
package com.brinorix.android.company.get_supplier;

import com.brinorix.android.company.get_supplier.gateway.GetSupplierGateway;
import com.brinorix.android.executor.singleton.Executors;

public class GetSupplierUseCase {

    private final GetSupplierGateway gateway;
    private final GetSupplierOutputPort outputPort;
    /**
     * Set before the background task starts and cleared once the gateway returns. Calls made while
     * it is set are dropped without any callback.
     */
    private volatile boolean isWorking = false;

    public GetSupplierUseCase(GetSupplierGateway gateway, GetSupplierOutputPort outputPort) {
        this.gateway = gateway;
        this.outputPort = outputPort;
    }

    public void getSupplier(String url, String supplierCode) {
        if (isWorking)
            return;
        isWorking = true;
        Executors.getInstance().background(() -> {
            SupplierInfo info = gateway.getSupplierInfo(url, supplierCode);
            isWorking = false;
            // A null result from the gateway is the only failure signal passed to the port.
            if (info != null) {
                Executors.getInstance().ui(() -> outputPort.getSupplierSuccess(info));
            } else {
                Executors.getInstance().ui(() -> outputPort.getSupplierFailed());
            }
        });
    }

}
