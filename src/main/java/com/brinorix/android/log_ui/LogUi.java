/*
 * Pluggable screen that fills a Box with log settings content.
 */
package com.brinorix.android.log_ui;

import com.brinorix.android.block.Box;

public interface LogUi {
    void show(Box gui);
}
