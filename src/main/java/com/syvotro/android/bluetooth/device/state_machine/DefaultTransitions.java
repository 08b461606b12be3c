/*
 * Builds the fixed transition table for one device's open flow. The flow goes from offline through
 * finding the device, checking or creating the bond, and opening, then reports success or failure
 * to the callback. Each entry names the start state, the event, the target state and the action
 * names taken from BluetoothAction. The entries are fed through the Transitions builder, which
 * rejects two different responses to the same state and event.
 */
package com.syvotro.android.bluetooth.device.state_machine;

import com.syvotro.android.state_machine.Transition;

import java.util.List;

public class DefaultTransitions {

    /**
     * Each call returns a new list from a fresh builder, so callers never share a table. The list
     * order comes from hash map iteration, not from the order of the add calls below.
     */
    public static List<Transition<BluetoothState, BluetoothEvent>> create() {
        // ON_BOUNDING moves to BONDING with no action, because a bond is already in progress and
        // only needs its result. ON_NO_BOUND calls bond first. In OPENED, a repeated
        // ON_REQUEST_OPEN keeps the state and reports success again. Where several names are
        // given, they are stored in the order listed, such as stopping the timeout before stopping
        // the search.
        return Transitions.getInstance()
                // offline
                .add(BluetoothState.OFFLINE, BluetoothEvent.ON_REQUEST_OPEN,
                        BluetoothState.FINDING_DEVICE, "startFindTimeout", "findDevice")

                // finding device
                .add(BluetoothState.FINDING_DEVICE, BluetoothEvent.ON_DEVICE_FOUND,
                        BluetoothState.CHECKING_BOND_STATE, "stopFindTimeout",
                        "stopFindDevice", "checkBoundState")
                .add(BluetoothState.FINDING_DEVICE, BluetoothEvent.ON_DEVICE_NOT_FOUND,
                        BluetoothState.OFFLINE, "stopFindTimeout", "stopFindDevice", "notifyCallbackFailed")

                // checking bond state
                .add(BluetoothState.CHECKING_BOND_STATE, BluetoothEvent.ON_BOUND,
                        BluetoothState.BOUND, "open")
                .add(BluetoothState.CHECKING_BOND_STATE, BluetoothEvent.ON_BOUNDING,
                        BluetoothState.BONDING)
                .add(BluetoothState.CHECKING_BOND_STATE, BluetoothEvent.ON_NO_BOUND,
                        BluetoothState.BONDING, "bond")

                // bonding
                .add(BluetoothState.BONDING, BluetoothEvent.ON_BOUND_SUCCEED,
                        BluetoothState. BOUND, "open")
                .add(BluetoothState.BONDING, BluetoothEvent.ON_BOUND_FAILED,
                        BluetoothState.OFFLINE, "close", "notifyCallbackFailed")

                // bound
                .add(BluetoothState.BOUND, BluetoothEvent.ON_OPEN_SUCCEED,
                        BluetoothState.OPENED, "notifyCallbackSucceed")
                .add(BluetoothState.BOUND, BluetoothEvent.ON_OPEN_FAILED,
                        BluetoothState.OFFLINE, "close", "notifyCallbackFailed")

                // opened
                .add(BluetoothState.OPENED, BluetoothEvent.ON_REQUEST_OPEN,
                        BluetoothState.OPENED, "notifyCallbackSucceed")
                .add(BluetoothState.OPENED, BluetoothEvent.ON_REQUEST_CLOSE,
                        BluetoothState.OFFLINE, "close")
                .toList();
    }
}
