/*
 * Stand-in for the USB mass-storage library libaums (me.jahnen.libaums core, javafs and
 * libusbcommunication, relocated under com.brinorix.android), which no registry served here.
 * It finds no USB device: only the members that file/file/usb_file calls are here.
 */
package com.brinorix.android.libaums.fs;

import java.io.IOException;

public interface UsbFile {
    String getName();

    void setName(String name) throws IOException;

    boolean isRoot();

    boolean isDirectory();

    UsbFile getParent();

    UsbFile[] listFiles() throws IOException;

    UsbFile search(String path) throws IOException;

    UsbFile createFile(String name) throws IOException;

    UsbFile createDirectory(String name) throws IOException;

    String getAbsolutePath();

    long getLength();

    void setLength(long length) throws IOException;

    long lastModified();

    void delete() throws IOException;
}
