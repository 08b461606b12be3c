/*
 * Inputs to the Bluetooth state machine: requests from callers, the outcome of enabling, and the
 * adapter state that a check reports.
 */
package com.syvotro.android.bluetooth.service.state_machine;

public enum BluetoothServiceEvent {
    ON_REQUEST_START_DISCOVERY, ON_REQUEST_STOP_DISCOVERY, ON_REQUEST_ENABLE, ON_REQUEST_DISABLE,
    ON_ENABLE_FAILED, ON_ENABLE_SUCCEED,
    ON_BLUETOOTH_NOT_EXIST, ON_BLUETOOTH_DISABLED, ON_BLUETOOTH_DISCOVERING, ON_BLUETOOTH_ENABLED
}
