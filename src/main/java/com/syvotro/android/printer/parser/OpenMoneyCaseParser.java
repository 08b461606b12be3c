/*
 * Returns a new fixed five-byte array on each call, ignoring both the command and the printer
 * config, so every OpenMoneyCase yields identical bytes.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.OpenMoneyCase;
import com.syvotro.android.printer.entity.PrinterConfig;

public class OpenMoneyCaseParser implements CommandParser<OpenMoneyCase>{
    @Override
    public byte[] parseCommand(OpenMoneyCase command, PrinterConfig printerConfig) {
        byte[] data = new byte[5];
        data[0] = 0x10;
        data[1] = 0x14;
        data[2] = 0x00;
        data[3] = 0x00;
        data[4] = 0x00;

        return data;
    }
}
