/*
 * Command whose bytes come from a swappable parser: parseCommand passes itself and the config to
 * it, using OpenMoneyCaseParser until setDescriptor replaces it.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.OpenMoneyCaseParser;

/**
 * 打开钱箱
 */

public class OpenMoneyCase implements Command<OpenMoneyCase> {
    private CommandParser<OpenMoneyCase> descriptor = new OpenMoneyCaseParser();

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    @Override
    public void setDescriptor(CommandParser<OpenMoneyCase> descriptor) {
        this.descriptor = descriptor;
    }
}
