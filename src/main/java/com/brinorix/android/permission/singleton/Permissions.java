/*
 * Lazily created singleton that sends runtime permission requests and checks to an executor and
 * task manager built for the Activity or Service given to init. It also forwards USB permission
 * calls to the UsbPermissions singleton. init must run before any request, check or result call,
 * because those use the executor or task manager set during initialization. A Context that is
 * neither an Activity nor a Service sets neither of them, yet still starts the USB part and
 * reports the library as initialized.
 */
package com.brinorix.android.permission.singleton;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;
import com.brinorix.android.permission.activity_impl.ActivityPermissionExecutor;
import com.brinorix.android.permission.base.PermissionCallback;
import com.brinorix.android.permission.base.PermissionExecutor;
import com.brinorix.android.permission.base.PermissionTaskManager;
import com.brinorix.android.permission.service_impl.ServicePermissionExecutor;
import com.brinorix.android.permission.usb_permission.UsbPermissionCallback;
import com.brinorix.android.permission.usb_permission.UsbPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Permissions extends InitializableObject {
  /**
   * Created on the first getInstance call and never reset here, so a destroy and a later init
   * reuse the same object.
   */
  private static Permissions instance = null;
  private PermissionExecutor permissionExecutor;
  private PermissionTaskManager permissionTaskManager;
  /**
   * Held weakly so the singleton does not keep the Activity or Service alive.
   */
  private WeakReference<Context> contextReference;

  private Permissions() {
  }

  /**
   * Creation is synchronized on the class so threads racing on first use all get the same
   * instance.
   */
  public static Permissions getInstance() {
    synchronized (Permissions.class) {
      if (instance == null) {
        instance = new Permissions();
      }
    }
    return instance;
  }

  @Override
  protected void doInitialWork(Context context) {
    // Activity is tested first; any other Context type configures no executor but still reaches
    // the USB and lifecycle steps below.
    if (context instanceof Activity) {
      initWithActivity((Activity) context);
    } else if (context instanceof Service) {
      initWithService((Service) context);
    }
    // The USB singleton has its own init guard, so this call does nothing if it is already
    // initialized.
    UsbPermissions.getInstance().init(context);
    this.contextReference = new WeakReference<Context>(context);

    // Reports INITED to LifeCycleManager under the name from getLibraryName.
    LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
  }

  @Override
  protected void doDestroyWork(Context context) {
    // Only the USB side and the lifecycle state are torn down; the executor and task manager keep
    // their values after destroy.
    UsbPermissions.getInstance().destroy(context);
    LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.UN_INIT);
  }

  private void initWithActivity(Activity activity) {
    // Executor and task manager are replaced together, so the task manager always wraps the same
    // executor that hasFilePermission queries.
    this.permissionExecutor = new ActivityPermissionExecutor(activity);
    this.permissionTaskManager = new PermissionTaskManager(this.permissionExecutor);
  }

  private void initWithService(Service service) {
    this.permissionExecutor = new ServicePermissionExecutor(service);
    this.permissionTaskManager = new PermissionTaskManager(this.permissionExecutor);
  }

  /**
   * Forwards the result arrays unchanged and returns the task manager's answer; requires an
   * earlier init with an Activity or Service.
   */
  public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    return this.permissionTaskManager.handlePermissionResult(requestCode, permissions, grantResults);
  }

  /**
   * Single-permission and list overloads wrap their input in an array and delegate to the array
   * version, so every request takes one path.
   */
  public void requestPermission(String permission, PermissionCallback callback) {
    this.requestPermission(new String[]{permission}, callback);
  }

  public void requestPermission(List<String> permissionList, PermissionCallback callback) {
    this.requestPermission(permissionList.toArray(new String[0]), callback);
  }

  public void requestPermission(String[] permissions, PermissionCallback callback) {
    this.permissionTaskManager.requestPermission(permissions, callback);
  }

  /**
   * Requests the storage permissions chosen by getFilePermissions for the running API level.
   */
  public void requestFilePermission(PermissionCallback callback) {
    this.requestPermission(getFilePermissions(), callback);
  }

  public void requestUsbPermission(UsbDevice device, UsbPermissionCallback callback) {
    UsbPermissions.getInstance().requestUsbPermission(device, callback);
  }

  public void requestUsbPermission(UsbAccessory accessory, UsbPermissionCallback callback) {
    UsbPermissions.getInstance().requestUsbPermission(accessory, callback);
  }

  public boolean checkUsbPermission(UsbDevice device) {
    return UsbPermissions.getInstance().checkUsbPermission(device);
  }

  public boolean checkUsbPermission(UsbAccessory accessory) {
    return UsbPermissions.getInstance().checkUsbPermission(accessory);
  }

  /**
   * Same wrapping as requestPermission: each check ends up in the array overload and the task
   * manager.
   */
  public void checkPermission(String permission, PermissionCallback callback) {
    this.checkPermission(new String[]{permission}, callback);
  }

  public void checkPermission(List<String> permissionList, PermissionCallback callback) {
    this.checkPermission(permissionList.toArray(new String[0]), callback);
  }

  /**
   * Synchronous answer taken straight from the executor, unlike checkFilePermission, which hands a
   * callback to the task manager.
   */
  public boolean hasFilePermission() {
    return this.permissionExecutor.hasPermissions(getFilePermissions());
  }

  public void checkFilePermission(PermissionCallback callback) {
    this.checkPermission(getFilePermissions(), callback);
  }

  public void checkPermission(String[] permissions, PermissionCallback callback) {
    this.permissionTaskManager.checkPermission(permissions, callback);
  }

  /**
   * Returns null before init, or once the stored context has been garbage collected.
   */
  private Context getContext() {
    if (this.contextReference != null) {
      return this.contextReference.get();
    }
    return null;
  }

  /**
   * On API 16 (JELLY_BEAN) and above this gives two entries, READ then WRITE external storage;
   * below that it gives only WRITE.
   */
  private String[] getFilePermissions() {
    List<String> permissions = new ArrayList<>();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      permissions.add("android.permission.READ_EXTERNAL_STORAGE");
    }
    permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
    return permissions.toArray(new String[0]);
  }

  /**
   * Name under which this library reports its lifecycle state to LifeCycleManager.
   */
  public String getLibraryName() {
    return "permission";
  }
}
