/*
 * Lazy singleton holding the active LogUi; show hands the box to that UI and does nothing until
 * setUi has supplied one.
 */
package com.brinorix.android.log_ui;

import com.brinorix.android.block.Box;

public class LogsUi {

    private static LogsUi logsUi;
    public static LogsUi getInstance() {
        if(logsUi == null) {
            logsUi = new LogsUi();
        }

        return logsUi;
    }

    private LogUi ui;

    public void setUi(LogUi ui) {
        this.ui = ui;
    }

    public void show(Box gui) {
        if(ui != null) {
            ui.show(gui);
        }
    }
}
