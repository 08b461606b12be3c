/*
 * Runs a company lookup off the calling thread: the gateway call goes to the task executor, and
 * the result reaches the output port through the response executor. The isWorking flag lets only
 * one lookup run at a time across both overloads, which differ only in passing tokenStr through to
 * the callbacks.
 */
package com.syvotro.android.provider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SearchCompanyUseCase implements SearchCompanyInputPort {

    private final SearchCompanyGateway mGateway;
    private final ExecutorService mTaskExecutor;
    private final Executor mResponseHandler;
    private final SearchCompanyOutputPort mOutputPort;
    /**
     * Volatile because the caller sets it and a worker thread clears it. A call made while it is
     * true returns without starting a request or calling back.
     */
    private volatile boolean isWorking = false;

    public SearchCompanyUseCase(SearchCompanyGateway gateway, ExecutorService taskExecutor, Executor responseHandler, SearchCompanyOutputPort outputPort) {
        mGateway = gateway;
        mTaskExecutor = taskExecutor;
        mResponseHandler = responseHandler;
        mOutputPort = outputPort;
    }

    @Override
    public void toSearchCompany(String companyNum) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        // Called synchronously before the task is submitted, so it begins before any result can
        // exist.
        mOutputPort.startRequestSearchCompany();
        mTaskExecutor.submit(() -> {
                    try {
                        CompanyVoDto companyVoDto = mGateway.toSearchCompany(companyNum);
                        // A null result is the only failure signal the port gets here.
                        if (companyVoDto != null) {
                            mResponseHandler.execute(() -> mOutputPort.searchCompanySuccess(companyVoDto));
                        } else {
                            mResponseHandler.execute(() -> mOutputPort.searchCompanyFailed());
                        }
                    } finally {
                        // Cleared in finally, so a throwing gateway does not lock out later
                        // searches. It can be cleared before the posted callback has run.
                        isWorking = false;
                    }
                }
        );
    }

    @Override
    public void toSearchCompany(String companyNum, String tokenStr) {
        if (isWorking) {
            return;
        }
        isWorking = true;
        mOutputPort.startRequestSearchCompany();
        mTaskExecutor.submit(() -> {
                    try {
                        CompanyVoDto companyVoDto = mGateway.toSearchCompany(companyNum);
                        if (companyVoDto != null) {
                            mResponseHandler.execute(() -> mOutputPort.searchCompanySuccess(companyVoDto, tokenStr));
                        } else {
                            mResponseHandler.execute(() -> mOutputPort.searchCompanyFailed(tokenStr));
                        }
                    } finally {
                        isWorking = false;
                    }
                }
        );
    }
}
