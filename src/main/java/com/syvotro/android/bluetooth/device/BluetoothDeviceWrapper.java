/*
 * Wraps one Bluetooth device, known either from a found device or from a saved name and address,
 * and drives the connection through a state machine that uses this class as its action handler.
 * requestOpen stores the callback and fires an open request. The machine then calls steps such as
 * findDevice, checkBoundState, bond, open and close, and these steps report their outcomes back as
 * events. Discovery results arrive through onDevicesChanged and bond changes through a broadcast
 * receiver, and both feed events into the same machine. After a successful open, readLine and the
 * socket's streams expose the connection.
 */
package com.syvotro.android.bluetooth.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.state_machine.BluetoothAction;
import com.syvotro.android.bluetooth.device.state_machine.BluetoothEvent;
import com.syvotro.android.bluetooth.device.state_machine.BluetoothState;
import com.syvotro.android.bluetooth.device.state_machine.BluetoothStateMachine;
import com.syvotro.android.bluetooth.device.state_machine.DefaultTransitions;
import com.syvotro.android.bluetooth.service.BluetoothService;
import com.syvotro.android.bluetooth.service.BluetoothServiceOutputPort;
import com.syvotro.android.bluetooth.util.BroadcastReceiverUtil;
import com.syvotro.android.bluetooth.util.TimeoutExecutor;
import com.syvotro.android.bluetooth.util.TimeoutTask;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.log.singleton.Logs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

public class BluetoothDeviceWrapper extends BluetoothServiceOutputPort implements BluetoothAction {

    /**
     * Sends ON_DEVICE_NOT_FOUND to the machine when the delay expires, unless the task was
     * cancelled first.
     */
    public class FindDeviceTimeoutTask extends TimeoutTask {

        private BluetoothStateMachine stateMachine;

        public FindDeviceTimeoutTask(BluetoothStateMachine stateMachine) {
            this.stateMachine = stateMachine;
        }

        @Override
        public void run() {
            if (!isCanceled()) {
                stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_NOT_FOUND);
            }
        }
    }
    /**
     * Android Rfcomm serial port profile UUID
     */
    private static final String UUID_SERIAL_PORT_PROFILE = "00001101-0000-1000-8000-00805F9B34FB";
    private static final long FIND_DEVICE_TIMEOUT = 6 * 1000;

    /**
     * Set by each requestOpen; a later request replaces the earlier callback.
     */
    private BluetoothDeviceCallback callback;

    private BroadcastReceiverUtil boundReceiverUtil;

    private BluetoothConfig config;
    private BluetoothDevice device;
    private BluetoothService bluetoothService;
    private BluetoothSocket socket;
    private BluetoothStateMachine stateMachine;
    /**
     * readerSocket records which socket the reader was built on, so readLine can detect a new
     * socket and build a fresh reader.
     */
    private BufferedReader reader;
    private BluetoothSocket readerSocket;

    public BluetoothDeviceWrapper(Context context, BluetoothService bluetoothService, BluetoothConfig config) {
        init(context, bluetoothService);
        this.config = config;
    }

    public BluetoothDeviceWrapper(Context context, BluetoothService bluetoothService, BluetoothDevice device) {
        init(context, bluetoothService);
        this.device = device;
        // The config is built from the device's own name and address, so the device must be
        // non-null here.
        this.config = new BluetoothConfig(device.getName(), device.getAddress());
    }

    private void init(Context context, BluetoothService bluetoothService) {
        this.bluetoothService = bluetoothService;
        boundReceiverUtil = createBondReceiver(context);
        // The machine starts OFFLINE with this object as its action handler, so each transition
        // can call back into the step methods below.
        stateMachine = new BluetoothStateMachine(BluetoothState.OFFLINE, this);
        stateMachine.setLogger(new ConsoleLogger());
        stateMachine.setTransitions(DefaultTransitions.create());
    }

    public void requestOpen(BluetoothDeviceCallback callback) {
        this.callback = callback;
        stateMachine.handleEvent(BluetoothEvent.ON_REQUEST_OPEN);
    }

    public void requestClose() {
        stateMachine.handleEvent(BluetoothEvent.ON_REQUEST_CLOSE);
    }

    @Override
    public void findDevice() {
        if (bluetoothService != null) {
            // Registers for discovery updates and starts discovery, then checks the devices
            // already known, so a device that is already listed is found without waiting for new
            // results.
            bluetoothService.addOutputPort(this);
            bluetoothService.requestStartDiscovery();
            onDevicesChanged(bluetoothService.getDevices());
        } else {
            // Without a service, only the device given at construction can count as found.
            if (device != null) {
                stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_FOUND);
            } else {
                stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_NOT_FOUND);
            }
        }
    }

    @Override
    public void stopFindDevice() {
        bluetoothService.removeOutputPort(this);
        bluetoothService.requestStopDiscovery();
    }

    @Override
    public void startFindTimeout() {
        TimeoutExecutor executor = TimeoutExecutor.getInstance();
        FindDeviceTimeoutTask task = new FindDeviceTimeoutTask(stateMachine);
        // Schedules the not-found event after FIND_DEVICE_TIMEOUT unless the task is cancelled
        // first.
        executor.delay(task, FIND_DEVICE_TIMEOUT);
    }



    @Override
    public void stopFindTimeout() {
        TimeoutExecutor executor = TimeoutExecutor.getInstance();
        // Cancels through the shared executor; the task created in startFindTimeout is not kept by
        // this object.
        executor.cancel();
    }

    private BluetoothDeviceWrapper findDevice(List<BluetoothDeviceWrapper> devices, String address) {
        if (devices != null) {
            for (BluetoothDeviceWrapper device : devices) {
                // Matches by exact address text and skips entries with no address; a null list
                // gives null.
                if (device.getAddress() != null && device.getAddress().contentEquals(address)) {
                    return device;
                }
            }
        }
        return null;
    }

    @Override
    public void checkBoundState() {
        // Maps the current bond state to an event, and UNKNOWN is treated the same as NO_BOUND.
        switch (BondState.valueOf(device.getBondState())) {
            case NO_BOUND:
                stateMachine.handleEvent(BluetoothEvent.ON_NO_BOUND);
                break;
            case BONDING:
                stateMachine.handleEvent(BluetoothEvent.ON_BOUNDING);
                break;
            case BONDED:
                stateMachine.handleEvent(BluetoothEvent.ON_BOUND);
                break;
            case UNKNOWN:
                stateMachine.handleEvent(BluetoothEvent.ON_NO_BOUND);
                break;
            default:
                break;
        }
    }

    @Override
    public void bond() {
        // createBond needs API level 19, so older systems report a bond failure at once. The
        // receiver is registered before the bond starts so that its state broadcasts are not
        // missed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boundReceiverUtil.register();
            device.createBond();
        } else {
            stateMachine.handleEvent(BluetoothEvent.ON_BOUND_FAILED);
        }
    }

    @Override
    public void open() {
        try {
            // Opens an insecure RFCOMM socket to the serial port profile UUID; connect() blocks
            // until it succeeds or throws.
            socket = device.createInsecureRfcommSocketToServiceRecord(getSerialPortUUID());
            socket.connect();
        } catch (IOException e) {
            // The failure is logged and the socket released; the check below decides the event.
            Logs.get().e(e);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                socket = null;
            }
        }
        // Any exception above leaves socket null, so only a socket that exists and reports
        // connected produces ON_OPEN_SUCCEED.
        if (socket != null && socket.isConnected()) {
            stateMachine.handleEvent(BluetoothEvent.ON_OPEN_SUCCEED);
        } else {
            stateMachine.handleEvent(BluetoothEvent.ON_OPEN_FAILED);
        }
    }

    @Override
    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
            socket = null;
        } catch (Exception e) {
        }
        // Errors on close are ignored, and ON_CLOSE_SUCCEED is sent in every case.
        stateMachine.handleEvent(BluetoothEvent.ON_CLOSE_SUCCEED);
    }

    @Override
    public void notifyCallbackSucceed() {
        if (callback != null) {
            callback.onOpenSucceed(config, this);
        }
    }

    @Override
    public void notifyCallbackFailed() {
        if (callback != null) {
            callback.onOpenFailed(config);
        }
    }

    @Override
    public void onDevicesChanged(List<BluetoothDeviceWrapper> devices) {
        // Looks up this wrapper's address in the new list. On a match it adopts that entry's
        // device, so later steps use the discovered object; with no match, no event is sent.
        BluetoothDeviceWrapper foundDevice = findDevice(devices, getAddress());
        if (foundDevice != null) {
            this.device = foundDevice.getDevice();
            stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_FOUND);
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BluetoothConfig getConfig() {
        return config;
    }

    /**
     * The live device is preferred over the saved config, so once a device is held its address is
     * used.
     */
    public String getAddress() {
        if (device != null) {
            return device.getAddress();
        }
        if (config != null) {
            return config.getAddress();
        }
        return null;
    }

    public String getName() {
        if (device != null) {
            return device.getName();
        }
        if (config != null) {
            return config.getName();
        }
        return null;
    }

    public String readLine() {
        // Returns empty text when no connected socket exists or on any read error, and null at end
        // of stream, because BufferedReader.readLine returns null there.
        String result = "";
        if (socket != null && socket.isConnected()) {
            try {
                // The reader is rebuilt when none exists or the socket changed since it was built,
                // so buffered data from an earlier socket is not reused.
                if (reader == null || readerSocket != socket) {
                    InputStream inputStream = socket.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    reader = new BufferedReader(inputStreamReader);
                    readerSocket = socket;
                }
                result = reader.readLine();
            } catch (Exception e) {
            }
        }
        return result;
    }

    private BroadcastReceiverUtil createBondReceiver(Context context) {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // The broadcast covers bond changes for every device, so only one whose
                        // address matches this wrapper's device is handled.
                        if (isSameBluetoothDevice(bluetoothDevice, device)) {
                            BondState bondState = BondState.valueOf(bluetoothDevice.getBondState());
                            Logs.get().v("BluetoothDevice State Change:" + bondState);
                            // During bonding, NO_BOUND and UNKNOWN count as a failed bond, and
                            // BONDED maps to ON_BOUND_SUCCEED rather than the ON_BOUND sent by
                            // checkBoundState.
                            switch (bondState) {
                                case NO_BOUND:
                                    stateMachine.handleEvent(BluetoothEvent.ON_BOUND_FAILED);
                                    break;
                                case BONDING:
                                    stateMachine.handleEvent(BluetoothEvent.ON_BOUNDING);
                                    break;
                                case BONDED:
                                    stateMachine.handleEvent(BluetoothEvent.ON_BOUND_SUCCEED);
                                    break;
                                case UNKNOWN:
                                    stateMachine.handleEvent(BluetoothEvent.ON_BOUND_FAILED);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registration happens in bond(); here the receiver is only prepared with its filter.
        return new BroadcastReceiverUtil(context, broadcastReceiver, filter);
    }

    private boolean isSameBluetoothDevice(BluetoothDevice bd1, BluetoothDevice bd2) {
        // Compares devices by address text; any null device or null address counts as different.
        return bd1 != null && bd2 != null && bd1.getAddress() != null && bd2.getAddress() != null && bd1.getAddress().contentEquals(bd2.getAddress());
    }

    private UUID getSerialPortUUID() {
        return UUID.fromString(UUID_SERIAL_PORT_PROFILE);
    }

    /**
     * Returns null when there is no socket or the stream cannot be obtained.
     */
    public InputStream getInputStream() {
        if (socket != null) {
            try {
                return socket.getInputStream();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    public OutputStream getOutputStream() {
        if (socket != null) {
            try {
                return socket.getOutputStream();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Online reflects whether a BluetoothDevice object is held, and Opened whether the socket
        // reports connected.
        return "Name:" + getName() + ",Address:" + getAddress() + ",Online:" + (device != null)
                + ",Bound:" + (device != null ? BondState.valueOf(device.getBondState()) : BondState.UNKNOWN)
                + ",Opened:" + (socket != null ? socket.isConnected() : "false");

    }

}
