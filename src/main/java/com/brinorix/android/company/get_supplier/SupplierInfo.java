package com.brinorix.android.company.get_supplier;

/**
 * The supplier that the company's server finds for a code: its id and name.
 */
public class SupplierInfo {

    private final String supplierId;
    private final String supplierName;

    public SupplierInfo(String supplierId, String supplierName) {
        this.supplierId = supplierId;
        this.supplierName = supplierName;
    }
}
