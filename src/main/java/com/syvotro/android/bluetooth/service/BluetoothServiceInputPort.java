/*
 * Declares what clients may ask of the Bluetooth service: registering output ports for callbacks,
 * starting or stopping discovery, and opening a device either from a found wrapper or from a
 * config, with a callback for the result.
 */
package com.syvotro.android.bluetooth.service;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;

public interface BluetoothServiceInputPort {

    void addOutputPort(BluetoothServiceOutputPort outputPort);

    void removeOutputPort(BluetoothServiceOutputPort outputPort);

    void requestStartDiscovery();

    void requestStopDiscovery();

    void openDevice(BluetoothDeviceWrapper device, BluetoothDeviceCallback callback);

    void openDevice(BluetoothConfig config, BluetoothDeviceCallback callback);
}
