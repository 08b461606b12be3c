/*
 * Callback pair reporting either a chosen company's data or a cancellation.
 */
package com.brinorix.android.company;

import com.brinorix.android.company.search_company.gateway.dto.CompanyDto;

public interface ChangeCompanyCallback {

    void onChangeCompany(CompanyDto companyDto);

    void onCancel();

}
