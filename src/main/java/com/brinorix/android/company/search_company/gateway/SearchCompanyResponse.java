/*
 * Immutable outcome of a company search. The HTTP gateway leaves the company null on every failure
 * path, and on success the message holds whatever error text the server response carried.
 */
package com.brinorix.android.company.search_company.gateway;

import com.brinorix.android.company.CompanyInfo;

public class SearchCompanyResponse {

    private final boolean success;
    private final String message;
    private final CompanyInfo companyInfo;

    public SearchCompanyResponse(boolean success, String message, CompanyInfo companyInfo) {
        this.success = success;
        this.message = message;
        this.companyInfo = companyInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }
}
