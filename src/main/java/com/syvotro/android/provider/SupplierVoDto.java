/*
 * Plain data holder for a supplier's id, name and reverseEnable flag.
 */
package com.syvotro.android.provider;

public class SupplierVoDto{
    public String supplierId;

    public String supplierName;

    public boolean reverseEnable;
}
