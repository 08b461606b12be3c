/*
 * Looks up a company by code and returns a CompanyVoDto or null.
 */
package com.syvotro.android.provider;

public interface SearchCompanyGateway {
    CompanyVoDto toSearchCompany(String secretCode);
}
