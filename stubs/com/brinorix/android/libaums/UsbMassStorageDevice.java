/*
 * Stand-in for the USB mass-storage library libaums (me.jahnen.libaums core, javafs and
 * libusbcommunication, relocated under com.brinorix.android), which no registry served here.
 * It finds no USB device: only the members that file/file/usb_file calls are here.
 */
package com.brinorix.android.libaums;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.brinorix.android.libaums.partition.Partition;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class UsbMassStorageDevice {

    private final UsbDevice usbDevice;

    private UsbMassStorageDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public static UsbMassStorageDevice[] getMassStorageDevices(Context context) {
        return new UsbMassStorageDevice[0];
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    public void init() throws IOException {
        throw new IOException("USB mass storage is not available");
    }

    public void close() {
    }

    public List<Partition> getPartitions() {
        return Collections.emptyList();
    }
}
