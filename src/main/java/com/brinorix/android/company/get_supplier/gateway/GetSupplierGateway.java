/*
 * Fetches supplier info for a supplier code from a given URL.
 */
package com.brinorix.android.company.get_supplier.gateway;

import com.brinorix.android.company.get_supplier.SupplierInfo;

public interface GetSupplierGateway {

    SupplierInfo getSupplierInfo(String url, String supplierCode);

}
