/*
 * Shows and hides the download-records list by adding one DownloadRecordsPiece to a Box and
 * removing it again. The piece is created once per instance, and the no-argument constructor uses
 * box 0 of the shared Boxes registry.
 */
package com.brinorix.android.http_ui.download_file.ui;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.http.download_file.ui.DownloadRecordsUi;

public class DefaultDownloadRecordsUi implements DownloadRecordsUi {
    private final Box box;
    private final DownloadRecordsPiece piece;

    public DefaultDownloadRecordsUi() {
        this(Boxes.getInstance().getBox(0));
    }

    public DefaultDownloadRecordsUi(Box box) {
        this.box = box;
        piece = new DownloadRecordsPiece();
    }

    @Override
    public void showUi() {
        box.add(piece);
    }

    @Override
    public void removeUi() {
        box.remove(piece);
    }
}
