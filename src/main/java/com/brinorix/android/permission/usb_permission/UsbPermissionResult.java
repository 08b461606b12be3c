/*
 * Holds the outcome of a USB permission request: the chosen constructor sets either the device or
 * the accessory and leaves the other null, along with the granted flag read from the system's
 * result broadcast.
 */
package com.brinorix.android.permission.usb_permission;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;

public class UsbPermissionResult {
  private UsbDevice usbDevice;
  private UsbAccessory usbAccessory;
  private final boolean granted;

  public UsbPermissionResult(UsbDevice usbDevice, boolean granted) {
    this.usbDevice = usbDevice;
    this.granted = granted;
  }

  public UsbPermissionResult(UsbAccessory usbAccessory, boolean granted) {
    this.usbAccessory = usbAccessory;
    this.granted = granted;
  }

  public UsbAccessory getUsbAccessory() {
    return usbAccessory;
  }

  public UsbDevice getUsbDevice() {
    return usbDevice;
  }

  public boolean isGranted() {
    return granted;
  }
}
