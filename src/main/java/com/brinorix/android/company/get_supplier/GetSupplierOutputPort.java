/*
 * Receives the outcome of a supplier lookup: found supplier info or failure.
 */
package com.brinorix.android.company.get_supplier;

public interface GetSupplierOutputPort {

    void getSupplierSuccess(SupplierInfo supplierInfo);

    void getSupplierFailed();

}
