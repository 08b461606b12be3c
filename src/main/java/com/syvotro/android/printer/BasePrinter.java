/*
 * Turns a command into bytes through its parser with the printer config, then sends them to the
 * byte-level print one byte per call.
 */
package com.syvotro.android.printer;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * 封装了printer，对指令进行解析
 */

public abstract class BasePrinter implements Printer {
    public void print(Command command, PrinterConfig printerConfig){
        byte[] buff = command.parseCommand(printerConfig);
        for (byte aBuff : buff) {
            print(new byte[] { aBuff });
        }
    }
}
