/*
 * Shared entry point that shows the library list by adding a new ViewPiece to a Box; its init and
 * destroy hooks do nothing.
 */
package com.brinorix.android.library_viewer_ui;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;

public class LibraryViewerUi extends InitializableObject
{

    private LibraryUi ui;

    private LibraryViewerUi()
    {

    }

    private static LibraryViewerUi instance;

    public static LibraryViewerUi getInstance()
    {
        if (instance == null)
        {
            instance = new LibraryViewerUi();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context)
    {

    }

    @Override
    protected void doDestroyWork(Context context)
    {

    }

    /**
     * Always uses the first box held by Boxes.
     */
    public void showLibraries()
    {
        Boxes.getInstance().getFirstBox().add(new ViewPiece());
    }

    public void showLibraries(Box box)
    {
        // A null box falls back to the first box from Boxes, matching the no-argument overload.
        if (box == null)
        {
            Boxes.getInstance().getFirstBox().add(new ViewPiece());
        }
        else
        {
            box.add(new ViewPiece());
        }
    }

}
