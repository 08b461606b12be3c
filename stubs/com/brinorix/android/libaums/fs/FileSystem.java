/*
 * Stand-in for the USB mass-storage library libaums (me.jahnen.libaums core, javafs and
 * libusbcommunication, relocated under com.brinorix.android), which no registry served here.
 * It finds no USB device: only the members that file/file/usb_file calls are here.
 */
package com.brinorix.android.libaums.fs;

public interface FileSystem {
    UsbFile getRootDirectory();

    long getCapacity();

    long getFreeSpace();

    int getChunkSize();
}
