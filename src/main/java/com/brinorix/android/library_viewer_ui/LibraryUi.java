/*
 * Contract for showing the registered libraries inside a given Box.
 */
package com.brinorix.android.library_viewer_ui;

import com.brinorix.android.block.Box;

public interface LibraryUi
{
    void showLibraries(Box box);
}
