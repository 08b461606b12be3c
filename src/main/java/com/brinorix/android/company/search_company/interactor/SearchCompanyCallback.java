/*
 * Receives a search outcome, and companyInfo is null whenever success is false.
 */
package com.brinorix.android.company.search_company.interactor;

import com.brinorix.android.company.CompanyInfo;

public interface SearchCompanyCallback {

    void onSearchFinished(boolean success, String message, CompanyInfo companyInfo);
}
