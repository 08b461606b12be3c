/*
 * Entry point that starts a supplier lookup for a code and URL.
 */
package com.syvotro.android.provider;

public interface GetSupplierInputPort {
    void toGetSupplier(String secretCode, String urlStr);
}
