/*
 * Process-wide print entry point: a singleton that forwards every print call to its current
 * delegate. Until init runs, that delegate is a stub that does nothing and reports failure from
 * printSync. init prepares the print counter, the optional service-bound printer and USB, then
 * swaps in a use case built on AppPrinterMaker with a logging result port. destroy releases the
 * service binding and USB but keeps the delegate.
 */
package com.syvotro.android.all_printer;

import android.content.Context;

import com.syvotro.android.printer.PrintInputPort;
import com.syvotro.android.printer.PrintOutputPort;
import com.syvotro.android.printer.PrintResult;
import com.syvotro.android.printer.PrintTask;
import com.syvotro.android.printer.PrinterUseCase;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.print_number.PrintNumbers;
import com.syvotro.android.printer_sunmi.SunmiPrinterService;
import com.syvotro.android.usb.UsbManager;
import com.melvenex.canteen.log.singleton.Logs;

public class Printers implements PrintInputPort {
    private static final Printers ourInstance = new Printers();

    private PrintInputPort printerUseCase = new StubPrintInputPort();

    private Printers() {
    }

    public static Printers getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
        PrintNumbers.getInstance().init(context);
        // A failure to set up the service-bound printer is swallowed, so USB setup and the use
        // case are still created on devices without it.
        try {
            SunmiPrinterService.getInstance().init(context);
        } catch (Exception ignored) {
        }
        UsbManager.getInstance().init(context);
        // This default output port logs either success or the error message of each result it
        // receives.
        printerUseCase = new PrinterUseCase(new AppPrinterMaker(context), new PrintOutputPort() {
            @Override
            public void result(PrintResult printResult) {
                if (printResult.success) {
                    Logs.get().i("打印成功");
                } else {
                    Logs.get().e("打印失败,失败消息为:" + printResult.errorMessage);
                }
            }
        });
    }

    public void destroy(Context context) {
        try {
            SunmiPrinterService.getInstance().unbindService(context);
        } catch (Exception ignored) {
        }
        UsbManager.getInstance().destroy(context);
    }

    @Override
    public void print(PrinterConfig config, PrintTask printTask) {
        // Passes a null output port; what result handling then applies is up to the use case.
        this.print(config, printTask, null);
    }

    @Override
    public void print(PrinterConfig config, PrintTask printTask, PrintOutputPort outputPort) {
        printerUseCase.print(config, printTask, outputPort);
    }

    @Override
    public PrintResult printSync(PrinterConfig config, PrintTask printTask) {
        return printerUseCase.printSync(config, printTask);
    }

    public PrintInputPort getPrinterUseCase() {
        return printerUseCase;
    }
}
