/*
 * Receives service callbacks. Discovery start and finish do nothing by default, so a subclass must
 * only handle device list changes.
 */
package com.syvotro.android.bluetooth.service;

import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;

import java.util.List;

public abstract class BluetoothServiceOutputPort {

    public void onDiscoveryStarted() {

    }

    public void onDiscoveryFinished() {

    }

    public abstract void onDevicesChanged(List<BluetoothDeviceWrapper> devices);
}
