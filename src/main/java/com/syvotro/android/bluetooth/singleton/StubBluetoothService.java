/*
 * Null-object input port: every method returns without doing anything, so Bluetooth can forward
 * calls before the real service exists without checking for null.
 */
package com.syvotro.android.bluetooth.singleton;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.service.BluetoothServiceInputPort;
import com.syvotro.android.bluetooth.service.BluetoothServiceOutputPort;

public class StubBluetoothService implements BluetoothServiceInputPort {
    @Override
    public void addOutputPort(BluetoothServiceOutputPort callback) {

    }

    @Override
    public void removeOutputPort(BluetoothServiceOutputPort callback) {

    }

    @Override
    public void requestStartDiscovery() {

    }

    @Override
    public void requestStopDiscovery() {

    }

    /**
     * The callback is never invoked, so a caller waiting on it gets no answer while this stub is
     * active.
     */
    @Override
    public void openDevice(BluetoothDeviceWrapper deviceWrapper, BluetoothDeviceCallback callback) {

    }

    @Override
    public void openDevice(BluetoothConfig config, BluetoothDeviceCallback callback) {

    }
}
