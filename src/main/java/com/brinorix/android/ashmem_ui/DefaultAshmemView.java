/*
 * Builds the list view for shared-memory files: each show method wraps each given file as a list
 * row and adds one list piece to the given box. The map version flattens every group into one list
 * titled as client-side files, ignoring the keys, while the list version titles its list as
 * server-side files.
 */
package com.brinorix.android.ashmem_ui;

import android.content.Context;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.AshmemView;
import com.brinorix.android.block.Box;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultAshmemView extends InitializableObject implements AshmemView {
    private static DefaultAshmemView instance;
    private DefaultAshmemView() {

    }

    public static DefaultAshmemView getInstance() {
        if (instance == null) {
            instance = new DefaultAshmemView();
        }
        return instance;
    }

    @Override
    public void show(Box box, Map<String, List<AshmemFile<?>>> files) {
        List<FileItem> items = new ArrayList<>();
        // Map keys are not shown; rows appear group by group in the map's iteration order.
        for (Map.Entry<String, List<AshmemFile<?>>> fileEntry : files.entrySet()) {
            for (AshmemFile<?> file : fileEntry.getValue()) {
                items.add(new AshmemFileItem(file));
            }
        }
        // The title marks these as client-side files.
        FileListPiece piece = new FileListPiece("客户端AshmemFiles", items);
        box.add(piece);
    }

    @Override
    public void show(Box box, List<AshmemFile<?>> files) {
        List<FileItem> items = new ArrayList<>();
        for (AshmemFile<?> file : files) {
            items.add(new AshmemFileItem(file));
        }
        // The title marks these as server-side files.
        FileListPiece piece = new FileListPiece("服务端AshmemFiles", items);
        box.add(piece);
    }

    @Override
    protected void doInitialWork(Context context) {

    }

    @Override
    protected void doDestroyWork(Context context) {

    }
}
