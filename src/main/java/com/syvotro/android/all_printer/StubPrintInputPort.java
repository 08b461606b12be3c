/*
 * Placeholder delegate used before Printers.init. Both print methods return without doing
 * anything, and printSync reports failure.
 */
package com.syvotro.android.all_printer;

import com.syvotro.android.printer.PrintInputPort;
import com.syvotro.android.printer.PrintOutputPort;
import com.syvotro.android.printer.PrintResult;
import com.syvotro.android.printer.PrintTask;
import com.syvotro.android.printer.entity.PrinterConfig;

class StubPrintInputPort implements PrintInputPort {

    @Override
    public void print(PrinterConfig config, PrintTask printTask) {

    }

    @Override
    public void print(PrinterConfig config, PrintTask printTask, PrintOutputPort outputPort) {

    }

    @Override
    public PrintResult printSync(PrinterConfig config, PrintTask printTask) {
        // Returns a fresh failed result with the literal message Stub, which lets printSync
        // callers see that init has not run.
        PrintResult printResult = new PrintResult();
        printResult.success = false;
        printResult.errorMessage = "Stub";
        return printResult;
    }
}
