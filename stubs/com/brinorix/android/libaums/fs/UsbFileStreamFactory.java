/*
 * Stand-in for the USB mass-storage library libaums (me.jahnen.libaums core, javafs and
 * libusbcommunication, relocated under com.brinorix.android), which no registry served here.
 * It finds no USB device: only the members that file/file/usb_file calls are here.
 */
package com.brinorix.android.libaums.fs;

import java.io.IOException;
import java.io.InputStream;

public class UsbFileStreamFactory {

    public static InputStream createBufferedInputStream(UsbFile file, FileSystem fileSystem) {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("USB mass storage is not available");
            }
        };
    }
}
