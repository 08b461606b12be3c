/*
 * Drives the phone's Bluetooth adapter through a service state machine. Client requests only fire
 * events, and the state machine is given this object as its BluetoothServiceAction, whose methods
 * register receivers and call the adapter. Android broadcasts close the loop: final adapter on/off
 * states go back into the state machine as events. Discovery start and finish, and each found
 * device, go straight to the registered output ports. Found devices are stored as wrappers in a
 * repository. Opening a device hands the work to a wrapper together with the caller's callback.
 */
package com.syvotro.android.bluetooth.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.service.state_machine.BluetoothServiceAction;
import com.syvotro.android.bluetooth.service.state_machine.BluetoothServiceEvent;
import com.syvotro.android.bluetooth.service.state_machine.BluetoothServiceState;
import com.syvotro.android.bluetooth.service.state_machine.BluetoothServiceStateMachine;
import com.syvotro.android.bluetooth.service.state_machine.DefaultTransitions;
import com.syvotro.android.bluetooth.util.BroadcastReceiverUtil;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.log.singleton.Logs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BluetoothService implements BluetoothServiceAction, BluetoothServiceInputPort {

    /**
     * The context is held weakly, so getContext can return null once the context is collected.
     * Device wrappers created after that receive a null context.
     */
    private WeakReference<Context> contextReference;
    /**
     * This is null on hardware without Bluetooth. checkBluetoothState tests for that case before
     * using it.
     */
    private BluetoothAdapter adapter;
    /**
     * This receiver is registered only while an enable or disable request is pending, and it
     * unregisters itself when a final state arrives.
     */
    private BroadcastReceiverUtil stateChangeReceiverUtil;
    private BroadcastReceiverUtil findReceiverUtil;
    private BroadcastReceiverUtil discoveryReceiverUtil;
    /**
     * Callbacks are fired over a copy of this list, so ports may add or remove themselves while
     * being notified.
     */
    private List<BluetoothServiceOutputPort> outputPorts;
    private BluetoothRepository bluetoothRepository;
    private BluetoothServiceStateMachine stateMachine;

    public BluetoothService(Context context) {
        contextReference = new WeakReference<>(context);
        adapter = BluetoothAdapter.getDefaultAdapter();
        stateChangeReceiverUtil = createStateChangeReceiver(context);
        findReceiverUtil = createBluetoothDeviceFoundReceiver(context);
        discoveryReceiverUtil = createDiscoveryReceiver(context);
        outputPorts = new ArrayList<>();
        bluetoothRepository = new BluetoothRepository();
        // The machine starts in UNKNOWN. Its logger and transitions are set right after
        // construction, before any request method can send an event.
        stateMachine = new BluetoothServiceStateMachine(BluetoothServiceState.UNKNOWN, this);
        stateMachine.setLogger(new ConsoleLogger());
        stateMachine.setTransitions(DefaultTransitions.create());
    }

    /**
     * Discovery broadcasts only notify output ports and send no events to the state machine.
     */
    private BroadcastReceiverUtil createDiscoveryReceiver(Context context) {
        BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    notifyOutputPortsDiscoveryStarted();
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    notifyOutputPortsDiscoveryFinished();
                }
            }
        };

        IntentFilter discoveryFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        return new BroadcastReceiverUtil(context, discoveryReceiver, discoveryFilter);
    }

    private BroadcastReceiverUtil createBluetoothDeviceFoundReceiver(Context context) {
        BroadcastReceiver findReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                // Every ACTION_FOUND stores the device and then pushes the whole stored list, not
                // just the new device, to each port.
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        saveDevice(device);
                        notifyOutputPortsDevicesChanged();
                    }
                }
            }
        };

        IntentFilter findFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        return new BroadcastReceiverUtil(context, findReceiver, findFilter);
    }

    private BroadcastReceiverUtil createStateChangeReceiver(Context context) {
        BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // Integer.MIN_VALUE matches no case below, so an intent without the state
                    // extra is ignored.
                    int state =
                            intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                    // stay registered through the transitional states until a final state arrives
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            // A final state ends the round that enableBluetooth or
                            // disableBluetooth began, so the receiver is dropped before the state
                            // machine reacts. A later adapter change made outside this service is
                            // therefore not seen.
                            stateChangeReceiverUtil.unregister();
                            Logs.get().i("BluetoothService STATE_OFF");
                            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_DISABLED);
                            break;
                        case BluetoothAdapter.STATE_ON:
                            stateChangeReceiverUtil.unregister();
                            Logs.get().i("BluetoothService STATE_ON");
                            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_ENABLED);
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Logs.get().i("BluetoothService STATE_TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Logs.get().i("BluetoothService STATE_TURNING_OFF");
                            break;
                    }
                }
            }
        };

        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        return new BroadcastReceiverUtil(context, stateChangeReceiver, stateChangeFilter);
    }

    @Override
    public void addOutputPort(BluetoothServiceOutputPort outputPort) {
        // Ports are compared with equals, so registering the same port twice keeps a single entry
        // and gives a single callback per event.
        if (!outputPorts.contains(outputPort)) {
            outputPorts.add(outputPort);
        }
    }

    @Override
    public void removeOutputPort(BluetoothServiceOutputPort outputPort) {
        outputPorts.remove(outputPort);
    }

    /**
     * 请求开始蓝牙扫描
     */
    @Override
    public void requestStartDiscovery() {
        // This only fires an event. Any scan happens when the state machine, in its current state,
        // calls startDiscovery.
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_START_DISCOVERY);
    }

    /**
     * 请求停止蓝牙扫描
     */
    @Override
    public void requestStopDiscovery() {
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_STOP_DISCOVERY);
    }

    /**
     * 请求启用蓝牙设备
     */
    protected void requestEnableBluetooth() {
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_ENABLE);
    }

    /**
     * 请求停用蓝牙设备
     */
    protected void requestDisableBluetooth() {
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_DISABLE);
    }

    @Override
    public void startDiscovery() {
        // The receivers are registered before the adapter starts, so the discovery-started
        // broadcast and the first found devices are not missed.
        discoveryReceiverUtil.register();
        findReceiverUtil.register();
        adapter.startDiscovery();
    }

    @Override
    public void stopDiscovery() {
        // The receivers are removed before cancelDiscovery, so a discovery-finished broadcast
        // caused by this cancel no longer reaches the output ports.
        findReceiverUtil.unregister();
        discoveryReceiverUtil.unregister();
        adapter.cancelDiscovery();
    }

    @Override
    public void checkBluetoothState() {
        // A null adapter is checked first, and discovery is checked before plain enabled. Each
        // check therefore leads to exactly one of four events, for example an enabled adapter that
        // is scanning gives ON_BLUETOOTH_DISCOVERING.
        if (adapter == null) {
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_NOT_EXIST);
        } else if (!adapter.isEnabled()) {
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_DISABLED);
        } else {
            if (adapter.isDiscovering()) {
                stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_DISCOVERING);
            } else {
                stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_ENABLED);
            }
        }
    }

    @Override
    public void enableBluetooth() {
        // The receiver is registered before enable(), so the STATE_ON broadcast cannot arrive
        // unheard. When enable() returns false the adapter does not change state, so the receiver
        // is dropped and the machine is told it is still disabled.
        stateChangeReceiverUtil.register();
        boolean result = adapter.enable();
        if (!result) {
            stateChangeReceiverUtil.unregister();
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_DISABLED);
        }
    }

    @Override
    public void disableBluetooth() {
        // This mirrors enableBluetooth. On failure the adapter stays on, so ON_BLUETOOTH_ENABLED
        // is reported.
        stateChangeReceiverUtil.register();
        boolean result = adapter.disable();
        if (!result) {
            stateChangeReceiverUtil.unregister();
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_ENABLED);
        }
    }

    private void saveDevice(BluetoothDevice device) {
        if (device == null || device.getAddress() == null) {
            return;
        }

        // The device is looked up again by its address through the adapter, and wrapped with this
        // service and the current context, which may be null.
        bluetoothRepository.save(
                new BluetoothDeviceWrapper(
                        getContext(), this, adapter.getRemoteDevice(device.getAddress())
                )
        );
    }

    private void notifyOutputPortsDevicesChanged() {
        // The device list is read once and the same list is passed to every port.
        List<BluetoothServiceOutputPort> outputPorts = new ArrayList<>(this.outputPorts);
        List<BluetoothDeviceWrapper> devices = bluetoothRepository.get();
        for (BluetoothServiceOutputPort outputPort : outputPorts) {
            outputPort.onDevicesChanged(devices);
        }
    }

    private void notifyOutputPortsDiscoveryStarted() {
        List<BluetoothServiceOutputPort> outputPorts = new ArrayList<>(this.outputPorts);
        for (BluetoothServiceOutputPort outputPort : outputPorts) {
            outputPort.onDiscoveryStarted();
        }
    }

    private void notifyOutputPortsDiscoveryFinished() {
        List<BluetoothServiceOutputPort> outputPorts = new ArrayList<>(this.outputPorts);
        for (BluetoothServiceOutputPort outputPort : outputPorts) {
            outputPort.onDiscoveryFinished();
        }
    }

    @Override
    public void openDevice(BluetoothDeviceWrapper device, BluetoothDeviceCallback callback) {
        // The wrapper does the opening and reports through the callback. The service state machine
        // is not involved.
        device.requestOpen(callback);
    }

    @Override
    public void openDevice(BluetoothConfig config, BluetoothDeviceCallback callback) {
        // A new wrapper is made on every call and is not added to the repository, so it does not
        // appear in getDevices.
        BluetoothDeviceWrapper bluetoothDeviceWrapper =
                new BluetoothDeviceWrapper(getContext(), this, config);
        bluetoothDeviceWrapper.requestOpen(callback);
    }

    private Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        }
        return null;
    }

    public List<BluetoothDeviceWrapper> getDevices() {
        return bluetoothRepository.get();
    }
}
