/*
 * Process-wide entry point for Bluetooth that forwards every call to a backing service. The
 * backing service starts as a do-nothing stub. It is replaced by a real BluetoothService once init
 * has stored a context and the location permission is granted, or straight away below API 23.
 * Until then every forwarded call is silently dropped.
 */
package com.syvotro.android.bluetooth.singleton;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.service.BluetoothService;
import com.syvotro.android.bluetooth.service.BluetoothServiceInputPort;
import com.syvotro.android.bluetooth.service.BluetoothServiceOutputPort;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.lang.ref.WeakReference;

public class Bluetooth implements BluetoothServiceInputPort {
    private static final Bluetooth ourInstance = new Bluetooth();
    private BluetoothServiceInputPort bluetoothService = new StubBluetoothService();
    /**
     * Held weakly so that the singleton does not keep the activity or service alive. If the
     * context is gone by the time permission arrives, the stub stays in place.
     */
    private WeakReference<Context> contextReference;

    public static Bluetooth getInstance() {
        return ourInstance;
    }

    private Bluetooth() {
    }

    public void init(Context context) {
        this.contextReference = new WeakReference<Context>(context);
        checkPermission();
    }

    public void checkPermission() {
        // From API 23 on, fine location must be granted at runtime before the real service is
        // built. A denial or a cancel leaves the stub in place, and the only retry is calling
        // checkPermission again.
        if (Build.VERSION.SDK_INT >= 23) {
            String permission = Manifest.permission.ACCESS_FINE_LOCATION;
            Permissions.getInstance().requestPermission(permission, new PermissionResultReceiver() {
                @Override
                public void onGranted(String[] permissions) {
                    initService();
                }

                @Override
                public void onDenied(String[] permissions) {

                }

                @Override
                public void onCanceled() {

                }
            });
        } else {
            initService();
        }
    }

    private void initService() {
        Context context = contextReference.get();
        if (context != null) {
            // Output ports added while the stub was active were dropped, so they must be added
            // again after this point. Each later grant builds a new BluetoothService that replaces
            // the previous one.
            bluetoothService = new BluetoothService(context);
        }
    }

    @Override
    public void addOutputPort(BluetoothServiceOutputPort callback) {
        bluetoothService.addOutputPort(callback);
    }

    @Override
    public void removeOutputPort(BluetoothServiceOutputPort callback) {
        bluetoothService.removeOutputPort(callback);
    }

    @Override
    public void requestStartDiscovery() {
        bluetoothService.requestStartDiscovery();
    }

    @Override
    public void requestStopDiscovery() {
        bluetoothService.requestStopDiscovery();
    }

    @Override
    public void openDevice(BluetoothDeviceWrapper deviceWrapper, BluetoothDeviceCallback callback) {
        bluetoothService.openDevice(deviceWrapper, callback);
    }

    @Override
    public void openDevice(BluetoothConfig config, BluetoothDeviceCallback callback) {
        bluetoothService.openDevice(config, callback);
    }
}
