/*
 * Stand-in for the USB mass-storage library libaums (me.jahnen.libaums core, javafs and
 * libusbcommunication, relocated under com.brinorix.android), which no registry served here.
 * It finds no USB device: only the members that file/file/usb_file calls are here.
 */
package com.brinorix.android.libaums.usb;

import java.util.ArrayList;
import java.util.List;

public class UsbCommunicationFactory {

    public enum UnderlyingUsbCommunication {
        DEVICE_CONNECTION_SYNC,
        OTHER
    }

    private static final List<UsbCommunicationCreator> creators = new ArrayList<>();
    private static UnderlyingUsbCommunication underlyingUsbCommunication = UnderlyingUsbCommunication.DEVICE_CONNECTION_SYNC;

    public static synchronized void registerCommunication(UsbCommunicationCreator creator) {
        creators.add(creator);
    }

    public static void setUnderlyingUsbCommunication(UnderlyingUsbCommunication communication) {
        underlyingUsbCommunication = communication;
    }
}
