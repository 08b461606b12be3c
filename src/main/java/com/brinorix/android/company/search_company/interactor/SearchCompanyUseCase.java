/*
 * Runs one company search at a time. The gateway call goes to a background task, and the outcome
 * is handed to the callback on the UI thread. A volatile flag marks a search in flight.
 */
package com.brinorix.android.company.search_company.interactor;

import com.brinorix.android.company.search_company.gateway.SearchCompanyGateway;
import com.brinorix.android.company.search_company.gateway.SearchCompanyResponse;
import com.brinorix.android.executor.singleton.Executors;

public class SearchCompanyUseCase {

    private volatile boolean isWorking = false;

    private final SearchCompanyGateway gateway;
    private final SearchCompanyCallback callback;

    public SearchCompanyUseCase(SearchCompanyGateway gateway, SearchCompanyCallback callback) {
        this.gateway = gateway;
        this.callback = callback;
    }

    public void searchCompany(String supplierCode) {
        // A request made while a search is running is dropped, not queued, so its supplier code is
        // lost.
        if (isWorking) {
            return;
        }
        isWorking = true;
        Executors.getInstance().tryBackground(() -> {
            SearchCompanyResponse response = gateway.searchCompany(supplierCode);
            Executors.getInstance().ui(() -> {
                // Cleared before the callback runs, so the callback itself may start a new search.
                isWorking = false;
                if (response.isSuccess()) {
                    // On success the gateway's message is replaced by a fixed text.
                    callback.onSearchFinished(true, "搜索成功", response.getCompanyInfo());
                } else {
                    callback.onSearchFinished(false, response.getMessage(), null);
                }
            });
        });
    }
}
