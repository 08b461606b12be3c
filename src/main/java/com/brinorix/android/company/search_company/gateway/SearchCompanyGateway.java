/*
 * Contract for looking up one company by its supplier code.
 */
package com.brinorix.android.company.search_company.gateway;

public interface SearchCompanyGateway {

    SearchCompanyResponse searchCompany(String supplierCode);
}
