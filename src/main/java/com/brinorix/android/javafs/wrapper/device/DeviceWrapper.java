/*
 * Adapts a block device driver and one partition entry to the jnode Device model. It builds a
 * single FSBlockDeviceWrapper and registers it under both the filesystem block API and the plain
 * block API, so a lookup by either interface reaches the same object.
 */
package com.brinorix.android.javafs.wrapper.device;

import com.brinorix.android.libaums.driver.BlockDeviceDriver;
import com.brinorix.android.libaums.partition.PartitionTableEntry;
import com.brinorix.java.jnode.driver.Device;
import com.brinorix.java.jnode.driver.block.BlockDeviceAPI;
import com.brinorix.java.jnode.driver.block.FSBlockDeviceAPI;

public class DeviceWrapper extends Device {

    public DeviceWrapper(BlockDeviceDriver blockDeviceDriver, PartitionTableEntry partitionTableEntry) {
        super("");
        Class<FSBlockDeviceAPI> api = FSBlockDeviceAPI.class;
        FSBlockDeviceWrapper apiImplementation = new FSBlockDeviceWrapper(blockDeviceDriver, partitionTableEntry);
        registerAPI(api, apiImplementation);
        // The same instance is registered a second time, so any state kept in it is shared between
        // callers of either API.
        registerAPI(BlockDeviceAPI.class, apiImplementation);
    }
}
