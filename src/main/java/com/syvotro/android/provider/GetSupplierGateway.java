/*
 * Fetches supplier info for a code from a given URL; null signals failure.
 */
package com.syvotro.android.provider;

public interface GetSupplierGateway {
    SupplierVoDto getSupplierInfo(String secretCode, String urlStr);
}
