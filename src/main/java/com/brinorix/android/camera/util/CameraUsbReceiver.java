/*
 * Watches USB attach and detach broadcasts through one process-wide instance and forwards them to
 * Cameras. register and unregister toggle a flag, so repeated calls do nothing. The listener
 * filters devices before it calls onAttach or onDetach.
 */
package com.brinorix.android.camera.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.brinorix.android.broadcast_manager.Broadcast;
import com.brinorix.android.broadcast_manager.BroadcastListener;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.camera.Cameras;
import com.brinorix.android.camera.Log;

/**
 * Usb插拔的广播
 */
public class CameraUsbReceiver {

    // 是否已经注册
    private volatile boolean registered = false;

    private Broadcast broadcast;

    private CameraUsbReceiver() {
    }

    private static CameraUsbReceiver instance;

    public static CameraUsbReceiver getInstance() {
        if (instance == null) {
            instance = new CameraUsbReceiver();
        }
        return instance;
    }

    public void register(final Context context) {
        if (registered) {
            return;
        }
        // The returned Broadcast handle is kept because unregister needs it to stop listening.
        broadcast = BroadcastManager.getInstance().register(
            new String[] {
                UsbManager.ACTION_USB_DEVICE_ATTACHED, UsbManager.ACTION_USB_DEVICE_DETACHED
            }, usbReceiver);
        registered = true;
    }

    public void unregister(Context context) {
        if (!registered) {
            return;
        }
        broadcast.unregister();
        this.registered = false;
    }

    private final BroadcastListener usbReceiver = new BroadcastListener() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            Log.w(action + " " + usbDevice);
            // Events without an action or a device extra are logged above and then ignored.
            if (action == null || usbDevice == null) {
                return;
            }
            // On API 21 and later the product name is available, so only devices whose lowercased
            // name contains "webcam" or "camera" are forwarded; for example "USB Camera" becomes
            // "usb camera" and matches.
            if (Build.VERSION.SDK_INT >= 21) {
                // On these versions a device that reports no product name is dropped.
                if (usbDevice.getProductName() == null) {
                    return;
                }
                String name = usbDevice.getProductName().toLowerCase();
                if (name.contains("webcam") || name.contains("camera")) {
                    if (UsbManager.ACTION_USB_DEVICE_ATTACHED.contentEquals(action)) {
                        Cameras.getInstance().onAttach();
                    } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.contentEquals(action)) {
                        Cameras.getInstance().onDetach();
                    }
                }
            } else {
                // Below API 21 there is no name to check, so every USB attach or detach is
                // forwarded.
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.contentEquals(action)) {
                    Cameras.getInstance().onAttach();
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.contentEquals(action)) {
                    Cameras.getInstance().onDetach();
                }
            }
        }
    };
}
