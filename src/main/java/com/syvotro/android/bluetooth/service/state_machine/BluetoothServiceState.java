/*
 * States of the Bluetooth state machine, grouped by goal: TO_DISCOVERY_* states lead toward
 * discovery and TO_ENABLE_* states toward enabling; entering or leaving any state runs no code.
 */
package com.syvotro.android.bluetooth.service.state_machine;

import com.brinorix.android.state_machine.State;

public enum BluetoothServiceState implements State {
    UNKNOWN, TO_DISCOVERY_CHECKING_STATE, TO_DISCOVERY_NOT_EXIST, TO_DISCOVERY_DISABLED,
    TO_DISCOVERY_ENABLING, TO_DISCOVERY_ENABLED, TO_DISCOVERY_DISCOVERING,
    TO_ENABLE_CHECKING_STATE, TO_ENABLE_NOT_EXIST, TO_ENABLE_DISABLED,
    TO_ENABLE_ENABLING, TO_ENABLE_ENABLED;

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }
}
