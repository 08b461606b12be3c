/*
 * Callbacks for a company search: start, success with or without a version, and failure with or
 * without an error message.
 */
package com.syvotro.android.provider;

public interface SearchCompanyOutputPort {

    void startRequestSearchCompany();
    /**
     * 查询成功
     */
    void searchCompanySuccess(CompanyVoDto companyVoDto ,String version);

    void searchCompanySuccess(CompanyVoDto companyVoDto);

    /**
     * 查询失败
     */
    void searchCompanyFailed();

    void searchCompanyFailed(String errorMsg);
}
