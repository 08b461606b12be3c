/*
 * Supplies, per file name, the layout JSON and a descriptor or SharedMemory handle for
 * AshmemClients.
 */
package com.brinorix.android.ashmem_client;

import android.os.ParcelFileDescriptor;
import android.os.SharedMemory;

public interface AshmemProvider {

    String getAshmemFileFormat(String filename);
    ParcelFileDescriptor getAshmemFileDescriptor(String filename);
    SharedMemory getAshmem(String filename);

}
