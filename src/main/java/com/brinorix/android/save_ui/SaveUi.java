/*
 * Contract SavesUi calls to show saved entries, for a single module or for a list of module names.
 */
package com.brinorix.android.save_ui;

import com.brinorix.android.block.Box;

import java.util.List;

public interface SaveUi {
    void show(String module, Box box);
    void show(List<String> modules, Box box);
}
