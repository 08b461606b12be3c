/*
 * Adapts one shared-memory file to the list-row model, so the list can show a file as a row whose
 * children are the top-level objects of its data. Name and type come from the file's service node,
 * while the id and children come from its data object.
 */
package com.brinorix.android.ashmem_ui;

import com.brinorix.android.ashmem_entity.AshmemFile;
import com.brinorix.android.ashmem_entity.DataObject;

import java.util.ArrayList;
import java.util.List;

public class AshmemFileItem extends FileItem {
    private final AshmemFile<?> ashmemFile;

    public AshmemFileItem(AshmemFile<?> ashmemFile) {
        this.ashmemFile = ashmemFile;
    }

    @Override
    public String getName() {
        // Name and type are read from the service node, whereas getId below reads the data's own
        // node.
        return ashmemFile.getServiceNode().getName();
    }

    @Override
    public String getType() {
        return ashmemFile.getServiceNode().getType();
    }

    @Override
    public long getOccupy() {
        return ashmemFile.getOccupy();
    }

    @Override
    public int getChildCount() {
        return ashmemFile.getData().getChildren().size();
    }

    @Override
    public List<FileItem> getChildren() {
        List<FileItem> children = new ArrayList<>();
        // Each child is wrapped on every call, so the returned list is new each time and holds no
        // cached rows.
        if (getChildCount() > 0) {
            for (DataObject item : ashmemFile.getData().getChildren()) {
                children.add(new DataObjectFileItem(item));
            }
        }
        return children;
    }

    @Override
    public String getId() {
        return ashmemFile.getData().getNode().getId();
    }
}
