/*
 * Opens a file for reading by putting a ReadAllContentPiece for it on a Box, and is used through
 * one shared instance. Its initialization and destruction hooks do nothing.
 */
package com.brinorix.android.text_reader;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.open_file.FileOpener;
import com.brinorix.android.file_ui.open_file.OpenFileResult;

public class TextFileOpener extends InitializableObject implements FileOpener {
    private static final TextFileOpener instance = new TextFileOpener();

    private TextFileOpener() {
    }

    public static TextFileOpener getInstance() {
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }

    @Override
    public OpenFileResult open(Context context, FileWrapper fileWrapper, Box box) {
        // A null box falls back to the first box from Boxes. The result always reports success,
        // because the file and the add are never checked.
        if (box != null) {
            box.add(new ReadAllContentPiece(fileWrapper));
        } else {
            Boxes.getInstance().getFirstBox().add(new ReadAllContentPiece(fileWrapper));
        }
        return new OpenFileResult(true, "打开成功");
    }
}
