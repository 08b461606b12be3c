/*
 * Builds the default transition table for Bluetooth discovery. A start request from UNKNOWN or
 * TO_DISCOVERY_ENABLED moves to TO_DISCOVERY_CHECKING_STATE and runs checkBluetoothState. The
 * adapter state that the check reports then picks the branch: not existing ends there, and
 * disabled runs enableBluetooth and waits for ON_BLUETOOTH_ENABLED before startDiscovery. Enabled
 * runs startDiscovery straight away, and already discovering moves on with no action. A stop
 * request while discovering runs stopDiscovery and lands in TO_DISCOVERY_ENABLED, ready for
 * another start.
 */
package com.syvotro.android.bluetooth.service.state_machine;

import com.brinorix.android.state_machine.Transition;

import java.util.List;

public class DefaultTransitions {
    /**
     * Each call builds a new Transitions builder, so the list is fresh every time. Adding a
     * second, different transition for the same state and event here would throw
     * IllegalStateException at build time. No TO_ENABLE_* state and no ON_REQUEST_ENABLE or
     * ON_REQUEST_DISABLE event appears in this table.
     */
    public static List<Transition<BluetoothServiceState, BluetoothServiceEvent>> create() {
        return Transitions.getInstance()
                .add(BluetoothServiceState.UNKNOWN
                        , BluetoothServiceEvent.ON_REQUEST_START_DISCOVERY
                        , BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE
                        , "checkBluetoothState")

                // start discovery
                .add(BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE
                        , BluetoothServiceEvent.ON_BLUETOOTH_NOT_EXIST
                        , BluetoothServiceState.TO_DISCOVERY_NOT_EXIST)

                .add(BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE
                        , BluetoothServiceEvent.ON_BLUETOOTH_DISABLED
                        , BluetoothServiceState.TO_DISCOVERY_DISABLED
                        , "enableBluetooth")

                .add(BluetoothServiceState.TO_DISCOVERY_DISABLED
                        , BluetoothServiceEvent.ON_BLUETOOTH_ENABLED
                        , BluetoothServiceState.TO_DISCOVERY_DISCOVERING
                        , "startDiscovery")

                .add(BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE
                        , BluetoothServiceEvent.ON_BLUETOOTH_DISCOVERING
                        , BluetoothServiceState.TO_DISCOVERY_DISCOVERING
                )

                .add(BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE
                        , BluetoothServiceEvent.ON_BLUETOOTH_ENABLED
                        , BluetoothServiceState.TO_DISCOVERY_DISCOVERING
                        , "startDiscovery"
                )

                // stop discovery
                .add(BluetoothServiceState.TO_DISCOVERY_DISCOVERING
                        , BluetoothServiceEvent.ON_REQUEST_STOP_DISCOVERY
                        , BluetoothServiceState.TO_DISCOVERY_ENABLED
                        , "stopDiscovery")

                // restart discovery
                .add(BluetoothServiceState.TO_DISCOVERY_ENABLED
                        , BluetoothServiceEvent.ON_REQUEST_START_DISCOVERY
                        , BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE
                        , "checkBluetoothState")
                .toList();
    }
}
