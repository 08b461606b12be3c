/*
 * Starts a company search by code, optionally with a version string.
 */
package com.syvotro.android.provider;

public interface SearchCompanyInputPort {

    void toSearchCompany(String secretCode);

    void toSearchCompany(String secretCode ,String version);

}
