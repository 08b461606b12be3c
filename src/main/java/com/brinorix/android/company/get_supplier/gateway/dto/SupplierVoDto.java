/*
 * Response body fields that the HTTP gateway copies into SupplierInfo.
 */
package com.brinorix.android.company.get_supplier.gateway.dto;

public class SupplierVoDto {

    public String supplierId;
    public String supplierName;

}
