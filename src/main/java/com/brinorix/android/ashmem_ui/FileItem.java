/*
 * Row model for the file list: an id, name, type, occupied size and child rows.
 */
package com.brinorix.android.ashmem_ui;

import java.util.List;

public abstract class FileItem {

    public abstract String getId();

    public abstract String getName();

    public abstract String getType();

    public abstract long getOccupy();

    public abstract int getChildCount();

    public abstract List<FileItem> getChildren();
}
