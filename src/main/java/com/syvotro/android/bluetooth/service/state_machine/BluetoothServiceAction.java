/*
 * Adapter operations; four of them match the action strings that DefaultTransitions attaches to
 * transitions.
 */
package com.syvotro.android.bluetooth.service.state_machine;

public interface BluetoothServiceAction {
    void checkBluetoothState();

    void disableBluetooth();

    void enableBluetooth();

    void startDiscovery();

    void stopDiscovery();
}
