/*
 * Opens an image file by adding a viewer piece to a Box. GIFs get a GifImageContentPiece, and
 * every other MIME type gets a StaticImageContentPiece. There is one shared instance, and its init
 * and destroy hooks do nothing.
 */
package com.brinorix.android.image_reader;

import android.content.Context;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.file.file.FileWrapper;
import com.brinorix.android.file_ui.open_file.FileOpener;
import com.brinorix.android.file_ui.open_file.OpenFileResult;

public class ImageFileOpener extends InitializableObject implements FileOpener {
    private ImageFileOpener() { }

    private static final ImageFileOpener    instance    = new ImageFileOpener();

    public static ImageFileOpener getInstance() { return instance; }

    @Override
    public OpenFileResult open(Context context, FileWrapper file, Box box) {
        String  mimeType        = file.getMimeType();

        // With no box given, the first box from Boxes is used. getMimeType must not return null,
        // because contentEquals is called on it.
        Box newBox  = (box == null ? Boxes.getInstance().getFirstBox() : box);

        if (mimeType.contentEquals("image/gif")) {
            newBox.add(new GifImageContentPiece(file));
        } else {
            newBox.add(new StaticImageContentPiece(file));
        }

        // Once the piece is added, success is returned with a fixed message.
        return new OpenFileResult(true, "打开成功");
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
