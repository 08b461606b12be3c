/*
 * Builds a fixed sample task: a line with the number from the PrintNumbers singleton, a dashed
 * line, a plain text line, and an EmptyLine command with 3.
 */
package com.syvotro.android.printer;

import com.syvotro.android.printer.command.DashedLine;
import com.syvotro.android.printer.command.EmptyLine;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.print_number.PrintNumbers;

public class TestPrintTask extends PrintTask{
    public TestPrintTask(){
        addCommand(new Line("打印机编号"+ PrintNumbers.getInstance().getPrintNumber()));
        addCommand(new DashedLine());
        addCommand(new Line("First Line."));
        addCommand(new EmptyLine(3));
    }
}
