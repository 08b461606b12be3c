/*
 * Callbacks that receive a supplier lookup's start, result or failure.
 */
package com.syvotro.android.provider;

public interface GetSupplierOutputPort {

    void startGetSupplier();

    void getSupplierSuccess(SupplierVoDto supplierVoDto);

    void getSupplierFailed();

}
