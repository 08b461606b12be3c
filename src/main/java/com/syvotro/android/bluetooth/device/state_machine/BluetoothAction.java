/*
 * Lists the steps a device state machine's transitions can name; each transition table entry
 * refers to these methods by their exact names.
 */
package com.syvotro.android.bluetooth.device.state_machine;

public interface BluetoothAction {

    void findDevice();

    void stopFindDevice();

    void checkBoundState();

    void bond();

    void open();

    void startFindTimeout();

    void stopFindTimeout();

    void close();

    void notifyCallbackSucceed();

    void notifyCallbackFailed();
}
