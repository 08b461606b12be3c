/*
 * Turns a printer configuration into a printer object. It picks a branch by the config's runtime
 * type and fills one PrinterMakeResponse with a success flag and either a printer or an error
 * message. The service-bound, serial and network branches run on the calling thread. The USB and
 * Bluetooth branches start a device open on a background executor, then block the caller on the
 * shared static signal lock until an open callback sets a done flag. A config of any other type
 * gets the response back exactly as it was constructed.
 */
package com.syvotro.android.all_printer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.singleton.Bluetooth;
import com.syvotro.android.bluetooth_printer.BluetoothPrinter;
import com.syvotro.android.bluetooth_printer.BluetoothPrinterConfig;
import com.syvotro.android.network_printer.NetworkPrinter;
import com.syvotro.android.network_printer.NetworkPrinterConfig;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.make.PrinterMakeResponse;
import com.syvotro.android.printer.make.PrinterMaker;
import com.syvotro.android.printer_sunmi.SunmiPrinter;
import com.syvotro.android.printer_sunmi.SunmiPrinterConfig;
import com.syvotro.android.printer_sunmi.SunmiPrinterService;
import com.syvotro.android.serial_port_printer.HdxSerialPortDevice;
import com.syvotro.android.serial_port_printer.SerialPortPrinter;
import com.syvotro.android.serial_port_printer.SerialPortPrinterConfig;
import com.syvotro.android.usb.UsbConfig;
import com.syvotro.android.usb.UsbDeviceCallback;
import com.syvotro.android.usb.UsbDeviceWrapper;
import com.syvotro.android.usb.UsbManager;
import com.syvotro.android.usb_printer.UsbPrinter;
import com.syvotro.android.usb_printer.UsbPrinterConfig;
import com.melvenex.canteen.executor.singleton.Executors;

public class AppPrinterMaker implements PrinterMaker {
    /**
     * One lock shared by every make call and by both device kinds. notifyAll wakes all waiters,
     * and each waiter rechecks only its own done flag.
     */
    private static final Object signal = new Object();

    public AppPrinterMaker(Context context) {
    }

    @Override
    public PrinterMakeResponse make(final PrinterConfig printerConfig) {
        final PrinterMakeResponse response = new PrinterMakeResponse();
        if (printerConfig instanceof SunmiPrinterConfig) {
            // Wraps the service object held by the singleton service class; this branch sets
            // success without any further checks.
            SunmiPrinter printer = new SunmiPrinter(SunmiPrinterService.getInstance().getService());
            response.success = true;
            response.printer = printer;
        } else if (printerConfig instanceof UsbPrinterConfig) {
            UsbPrinterConfig usbPrinterConfig = (UsbPrinterConfig) printerConfig;
            // A zero vendor id or zero product id means no device is linked. Either one fails at
            // once with an error message and starts no background work.
            if (usbPrinterConfig.getProductId() == 0 || usbPrinterConfig.getVendorId() == 0) {
                response.errorMessage = "请先关联打印机";
                response.success = false;
            } else {
                final UsbConfig usbConfig = new UsbConfig(usbPrinterConfig.getVendorId(), usbPrinterConfig.getProductId());
                // One-element arrays act as mutable holders: the anonymous callback writes into
                // them, and this thread reads them after waiting.
                final UsbDeviceWrapper[] devices = new UsbDeviceWrapper[1];
                final boolean[] done = new boolean[1];
                // The open runs off the calling thread. The callbacks set done under the same lock
                // this thread waits on, so neither the flag write nor the wake-up can be missed.
                Executors.getInstance().background(new Runnable() {
                    @Override
                    public void run() {
                        UsbManager.getInstance().openDevice(usbConfig, new UsbDeviceCallback() {
                            @Override
                            public void onOpenSucceed(UsbConfig config, UsbDeviceWrapper deviceWrapper) {
                                devices[0] = deviceWrapper;
                                synchronized (signal) {
                                    done[0] = true;
                                    signal.notifyAll();
                                }
                            }

                            @Override
                            public void onOpenFailed(UsbConfig config, String message) {
                                // Only this failure path records a message. devices[0] stays null,
                                // so the check after the wait also marks failure.
                                response.success = false;
                                response.errorMessage = message;
                                synchronized (signal) {
                                    done[0] = true;
                                    signal.notifyAll();
                                }
                            }
                        });
                    }
                });
                // The while loop covers two cases: a callback that finished before the wait began
                // (done is already true, so no wait happens), and wake-ups meant for another make
                // call on the shared lock. An exception while waiting ends the wait early, leaving
                // devices[0] possibly null.
                synchronized (signal) {
                    try {
                        while (!done[0]) signal.wait();
                    } catch (Exception ignored) {
                    }
                }
                // A non-null device sets success and is wrapped as a UsbPrinter. Otherwise the
                // response fails, keeping any message set by onOpenFailed.
                if (devices[0] != null) {
                    response.success = true;
                    response.printer = new UsbPrinter(devices[0]);
                } else {
                    response.success = false;
                }
            }
        } else if (printerConfig instanceof SerialPortPrinterConfig) {
            // Only a device whose ABI string equals armeabi-v7a gets a serial printer; every other
            // ABI fails with an error message.
            if (Build.CPU_ABI.contentEquals("armeabi-v7a")) {
                SerialPortPrinterConfig serialPortPrinterConfig = (SerialPortPrinterConfig) printerConfig;
                HdxSerialPortDevice serialPortDevice = new HdxSerialPortDevice(serialPortPrinterConfig.getSerialPortPath(), serialPortPrinterConfig.getBaudRate(), 0);
                response.success = true;
                response.printer = new SerialPortPrinter(serialPortDevice);

            } else {
                response.errorMessage = "不支持非armeabi-v7a类型的设备";
                response.success = false;
            }
        } else if (printerConfig instanceof NetworkPrinterConfig) {
            NetworkPrinterConfig networkPrinterConfig = (NetworkPrinterConfig) printerConfig;
            // An IP that is null or empty fails before any connection attempt.
            if (TextUtils.isEmpty(networkPrinterConfig.getIp())) {
                response.errorMessage = "请先设置IP";
                response.success = false;
            } else {
                NetworkPrinter networkPrinter = new NetworkPrinter(networkPrinterConfig.getIp(), networkPrinterConfig.getPort());
                // start serves only as a reachability probe: a null output stream afterwards
                // counts as a failed connection. stop runs on both outcomes, so the printer placed
                // in the response has already been stopped.
                networkPrinter.start();
                if (networkPrinter.getOutputStream() == null) {
                    response.errorMessage = "无法连接网络打印机，请检查IP";
                    response.success = false;
                } else {
                    response.success = true;
                    response.printer = networkPrinter;
                }
                networkPrinter.stop();
            }
        } else if (printerConfig instanceof BluetoothPrinterConfig) {
            // Uses the same wait pattern as the USB branch. Here a failed open leaves errorMessage
            // unset, so only success is false.
            final BluetoothDeviceWrapper[] devices = new BluetoothDeviceWrapper[1];
            final boolean[] done = new boolean[1];
            BluetoothPrinterConfig bluetoothPrinterConfig = (BluetoothPrinterConfig) printerConfig;
            final BluetoothConfig bluetoothConfig = new BluetoothConfig(bluetoothPrinterConfig.getBluetoothName(), bluetoothPrinterConfig.getBluetoothAddress());
            Executors.getInstance().background(new Runnable() {
                @Override
                public void run() {
                    Bluetooth.getInstance().openDevice(bluetoothConfig, new BluetoothDeviceCallback() {
                        @Override
                        public void onOpenSucceed(BluetoothConfig config, BluetoothDeviceWrapper deviceWrapper) {
                            devices[0] = deviceWrapper;
                            synchronized (signal) {
                                done[0] = true;
                                signal.notifyAll();
                            }
                        }

                        @Override
                        public void onOpenFailed(BluetoothConfig config) {
                            synchronized (signal) {
                                done[0] = true;
                                signal.notifyAll();
                            }
                        }
                    });
                }
            });
            // Blocks until one of the callbacks sets done; an exception while waiting ends the
            // wait with devices[0] possibly null.
            synchronized (signal) {
                try {
                    while (!done[0]) signal.wait();
                } catch (Exception ignored) {
                }
            }
            if (devices[0] != null) {
                response.success = true;
                response.printer = new BluetoothPrinter(devices[0]);
            } else {
                response.success = false;
            }
        }
        return response;
    }
}
