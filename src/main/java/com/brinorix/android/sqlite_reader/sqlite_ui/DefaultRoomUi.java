/*
 * Opens the table browser for a given database by adding a new DataPiece to the first box, with
 * the work passed as a Runnable to the shared executor's tryUi.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui;

import com.brinorix.android.block.gui.singleton.Boxes;
import com.brinorix.android.executor.singleton.Executors;
import com.brinorix.android.sqlite_reader.DatabaseExecutor;
import com.brinorix.android.sqlite_reader.RoomUi;

public class DefaultRoomUi implements RoomUi {

    @Override
    public void showDatabase(final DatabaseExecutor database) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                Boxes.getInstance().getBox(0).add(new DataPiece(database));
            }
        });
    }

}
