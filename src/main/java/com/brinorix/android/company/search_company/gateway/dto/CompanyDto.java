/*
 * Reply payload of a company search, which HttpSearchCompanyGateway copies onto a CompanyInfo.
 */
package com.brinorix.android.company.search_company.gateway.dto;

import com.google.gson.annotations.SerializedName;

public class CompanyDto {

    public String meSupplierId;
    public String meSupplierCode;
    public String meName;

    /**
     * Gson fills this field from either key and writes it back as implementAddress.
     */
    @SerializedName(value = "implementAddress", alternate = "implemetnAddress")
    public String implementAddress;

    public boolean ifOnRemote;
    public int deploy;
}
