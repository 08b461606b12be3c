/*
 * Singleton that asks the system UsbManager for device or accessory permission and passes each
 * answer to the callback registered for it. A request stores its callback in a map, keyed by
 * device name or by a manufacturer-and-model key. It then sends a PendingIntent whose action one
 * of two broadcast listeners matches, and that listener removes the entry and calls it. The
 * listeners are registered only once BroadcastManager reports that it is ready, and a generation
 * counter stops a late readiness callback from registering after a destroy or a newer init. init
 * must run before requests, because they use the UsbManager and context it stores.
 */
package com.brinorix.android.permission.usb_permission;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.brinorix.android.broadcast_manager.Broadcast;
import com.brinorix.android.broadcast_manager.BroadcastListener;
import com.brinorix.android.broadcast_manager.BroadcastManager;
import com.brinorix.android.life_cycle.LifeCycleCallback;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.permission.singleton.InitializableObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UsbPermissions extends InitializableObject {
  private static UsbPermissions instance = null;

  private static final String ACTION_USB_DEVICE_PERMISSION = "com.brinorix.android.permission.USB_DEVICE_PERMISSION";
  private static final String ACTION_USB_ACCESSORY_PERMISSION = "com.brinorix.android.permission.USB_ACCESSORY_PERMISSION";
  /**
   * One entry per key, so a second request for the same device name or accessory key replaces the
   * earlier callback, which is then never called.
   */
  private final Map<String, UsbPermissionCallback> callbacks = new ConcurrentHashMap<>();
  private Broadcast devicePermissionBroadcast;
  private Broadcast accessoryPermissionBroadcast;
  private UsbManager usbManager;
  private WeakReference<Context> contextReference;
  /**
   * Incremented by every init and destroy; the readiness callback compares it with the value it
   * captured at init time.
   */
  private volatile int initGeneration = 0;

  private UsbPermissions() {
  }

  public static UsbPermissions getInstance() {
    synchronized (UsbPermissions.class) {
      if (instance == null) {
        instance = new UsbPermissions();
      }
    }
    return instance;
  }

  @Override
  protected void doInitialWork(Context context) {
    this.contextReference = new WeakReference<Context>(context);
    this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    // Example: init makes the generation 1; if destroy raises it to 2 before BroadcastManager is
    // ready, onComplete sees 1 != 2 and registers nothing.
    final int generation = ++initGeneration;

    LifeCycleManager.getInstance().wait(BroadcastManager.getInstance().getLibraryName()).then(new LifeCycleCallback() {
      @Override
      public void onComplete() {
        if (generation != initGeneration) {
          return;
        }
        // Kept in a field so doDestroyWork can unregister the same listener later.
        devicePermissionBroadcast = BroadcastManager.getInstance().register(ACTION_USB_DEVICE_PERMISSION, new BroadcastListener() {
          @Override
          public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            if (device != null) {
              // remove is atomic on the ConcurrentHashMap, so each stored callback fires at most
              // once; a broadcast for a device with no pending entry is ignored.
              if (callbacks.containsKey(device.getDeviceName())) {
                UsbPermissionCallback callback = callbacks.remove(device.getDeviceName());
                if (callback != null) {
                  callback.onPermissionResult(new UsbPermissionResult(device, granted));
                }
              }
            }
          }
        });

        accessoryPermissionBroadcast = BroadcastManager.getInstance().register(ACTION_USB_ACCESSORY_PERMISSION, new BroadcastListener() {
          @Override
          public void onReceive(Context context, Intent intent) {
            UsbAccessory accessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
            boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            if (accessory != null) {
              // Rebuilt with the same getAccessoryKey used at request time so the lookup matches
              // the stored entry.
              String accessoryKey = getAccessoryKey(accessory);
              if (callbacks.containsKey(accessoryKey)) {
                UsbPermissionCallback callback = callbacks.remove(accessoryKey);
                if (callback != null) {
                  callback.onPermissionResult(new UsbPermissionResult(accessory, granted));
                }
              }
            }
          }
        });
      }
    });
  }

  @Override
  protected void doDestroyWork(Context context) {
    // Incremented first so that a readiness callback still pending from this init cycle registers
    // nothing.
    initGeneration++;
    BroadcastManager.getInstance().unregister(devicePermissionBroadcast);
    BroadcastManager.getInstance().unregister(accessoryPermissionBroadcast);
    // After this, getContext returns null, and with usbManager null the check methods return
    // false; pending callbacks remain in the map.
    this.contextReference.clear();
    this.usbManager = null;
  }

  public void requestUsbPermission(UsbDevice usbDevice, UsbPermissionCallback callback) {
    if (usbDevice != null) {
      // The callback is stored before the system request so the result broadcast cannot arrive
      // before its map entry exists.
      this.callbacks.put(usbDevice.getDeviceName(), callback);

      // Request code 0 and flags 0; device and accessory requests differ only by action string,
      // and the system adds EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the broadcast it sends
      // back.
      PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent(ACTION_USB_DEVICE_PERMISSION), 0);
      this.usbManager.requestPermission(usbDevice, mPermissionIntent);
    }
  }

  public void requestUsbPermission(UsbAccessory usbAccessory, UsbPermissionCallback callback) {
    if (usbAccessory != null) {
      this.callbacks.put(getAccessoryKey(usbAccessory), callback);

      PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getContext(), 0, new Intent(ACTION_USB_ACCESSORY_PERMISSION), 0);
      this.usbManager.requestPermission(usbAccessory, mPermissionIntent);
    }
  }

  /**
   * Example: manufacturer "Vendor" and model "Pad" give "Vendor_Pad"; accessories with the same
   * pair share one key, and a null part appears as the text null.
   */
  private String getAccessoryKey(UsbAccessory usbAccessory) {
    return usbAccessory.getManufacturer() + "_" + usbAccessory.getModel();
  }

  /**
   * Returns false without asking the system when init has not run or destroy has cleared the
   * manager.
   */
  public boolean checkUsbPermission(UsbDevice usbDevice) {
    if (this.usbManager != null) {
      return this.usbManager.hasPermission(usbDevice);
    }
    return false;
  }

  public boolean checkUsbPermission(UsbAccessory usbAccessory) {
    if (this.usbManager != null) {
      return this.usbManager.hasPermission(usbAccessory);
    }
    return false;
  }

  /**
   * Returns null before init, after destroy clears the reference, or once the context has been
   * collected.
   */
  private Context getContext() {
    if (this.contextReference != null) {
      return this.contextReference.get();
    }
    return null;
  }
}
