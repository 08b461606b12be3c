/*
 * Adapts a remote printer service to the BasePrinter interface. Raw bytes go straight to
 * sendRAWData, while QR code, barcode and bitmap commands go to the service's own print calls, and
 * any other command falls back to the base class. Every service call is skipped when the injected
 * service is null. A RemoteException is printed and swallowed, never thrown to the caller.
 */
package com.syvotro.android.printer_sunmi;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.syvotro.android.printer.BasePrinter;
import com.syvotro.android.printer.command.Barcode;
import com.syvotro.android.printer.command.BitmapCommand;
import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.QrCode;
import com.syvotro.android.printer.entity.PrinterConfig;

public class SunmiPrinter extends BasePrinter {

    /**
     * Supplied by the constructor and may be null, so each method below checks it before calling.
     */
    private IWoyouService woyouService;

    public SunmiPrinter(IWoyouService woyouService) {
        this.woyouService = woyouService;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void print(byte[] bytes) {
        if (woyouService != null) {
            try {
                woyouService.sendRAWData(bytes, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void print(Command command, PrinterConfig printerConfig) {
        // Checks the three command types the service can print natively; anything else goes to
        // BasePrinter.print with the same config.
        if (command instanceof QrCode) {
            printQrCode((QrCode) command);
        } else if (command instanceof Barcode) {
            printBarcode((Barcode) command);
        } else if (command instanceof BitmapCommand) {
            printBitmap((BitmapCommand) command);
        } else {
            super.print(command, printerConfig);
        }
    }

    private void printBitmap(BitmapCommand command) {
        Bitmap bitmap = command.content;
        if (bitmap != null && woyouService != null) {
            try {
                woyouService.printBitmap(bitmap, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void printBarcode(Barcode barcode) {
        if (woyouService == null) {
            return;
        }
        try {
            // Alignment is set on the service before the barcode call, so it is in place when the
            // barcode prints.
            woyouService.setAlignment(1, null);
            woyouService.printBarCode(barcode.content, 8, 128, 2, 1, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void printQrCode(QrCode qrCode) {
        if (woyouService == null) {
            return;
        }
        try {
            woyouService.setAlignment(1, null);
            woyouService.printQRCode(qrCode.getContent(), 10, 1, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns an empty array, so this printer gives no read-back.
     */
    @Override
    public byte[] read(int length) {
        return new byte[0];
    }
}
