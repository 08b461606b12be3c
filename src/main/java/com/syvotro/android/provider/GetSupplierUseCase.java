/*
 * Runs a supplier lookup off the caller's thread. toGetSupplier reports the start, calls the
 * gateway on the task executor, and posts success or failure through the response executor. A busy
 * flag drops calls made while a lookup is in flight.
 */
package com.syvotro.android.provider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class GetSupplierUseCase implements GetSupplierInputPort {

    private final ExecutorService mTaskExecutor;
    private final Executor mResponseHandler;
    private final GetSupplierGateway mGateway;
    private final GetSupplierOutputPort mOutputPort;

    /**
     * Set on the calling thread and cleared by a task queued on mResponseHandler after the result
     * callback. A call made while it is set is ignored and gets no callback.
     */
    private volatile boolean isWorking = false;

    public GetSupplierUseCase(GetSupplierGateway gateway,
                              ExecutorService taskExecutor, Executor responseHandler,
                              GetSupplierOutputPort outputPort) {
        this.mGateway = gateway;
        this.mTaskExecutor = taskExecutor;
        this.mResponseHandler = responseHandler;
        this.mOutputPort = outputPort;
    }

    @Override
    public void toGetSupplier(String secretCode, String urlStr) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.startGetSupplier();
        mTaskExecutor.submit(() -> {
            try {
                SupplierVoDto supplierVoDto = mGateway.getSupplierInfo(secretCode, urlStr);
                if (supplierVoDto != null) {
                    mResponseHandler.execute(() -> mOutputPort.getSupplierSuccess(supplierVoDto));
                } else {
                    mResponseHandler.execute(() -> mOutputPort.getSupplierFailed());
                }
            } finally {
                // If the gateway throws, neither callback runs, but the flag is still cleared. The
                // exception stays in the Future that submit returns.
                mResponseHandler.execute(() -> isWorking = false);
            }
        });
    }
}
