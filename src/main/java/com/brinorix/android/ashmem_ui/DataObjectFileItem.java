/*
 * Adapts a data object inside a shared-memory file to the list-row model. Children are wrapped
 * recursively in the same type, so the list can be opened one level at a time down the object
 * tree.
 */
package com.brinorix.android.ashmem_ui;

import com.brinorix.android.ashmem_entity.DataObject;

import java.util.ArrayList;
import java.util.List;

public class DataObjectFileItem extends FileItem {
    private final DataObject object;

    public DataObjectFileItem(DataObject object) {
        this.object = object;
    }

    @Override
    public String getName() {
        return object.getNode().getName();
    }

    @Override
    public String getType() {
        return object.getNode().getType();
    }

    @Override
    public long getOccupy() {
        return object.getOccupy();
    }

    @Override
    public int getChildCount() {
        return object.getChildren().size();
    }

    @Override
    public List<FileItem> getChildren() {
        // Builds a new list of wrappers on every call; an object with no children gives an empty
        // list.
        List<FileItem> children = new ArrayList<>();
        if (getChildCount() > 0) {
            for (DataObject item : object.getChildren()) {
                children.add(new DataObjectFileItem(item));
            }
        }
        return children;
    }

    @Override
    public String getId() {
        return object.getNode().getId();
    }
}
