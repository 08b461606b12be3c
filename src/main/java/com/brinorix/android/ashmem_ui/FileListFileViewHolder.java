/*
 * Looks up the four text views of a file row once, when the holder is made. An adapter can then
 * fill them through the getters for each row it binds without searching the view tree again.
 */
package com.brinorix.android.ashmem_ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one file row: name, type, size and child count.
 */
public class FileListFileViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final TextView type;
    private final TextView size;
    private final TextView child;

    public FileListFileViewHolder(View itemView) {
        // Each lookup gives null when the row layout has no view with that id, and the matching
        // getter then returns null.
        super(itemView);
        name = itemView.findViewById(R.id.ashmem_ui_file_name);
        type = itemView.findViewById(R.id.ashmem_ui_file_type);
        size = itemView.findViewById(R.id.ashmem_ui_file_size);
        child = itemView.findViewById(R.id.ashmem_ui_file_child);
    }

    public TextView getName() {
        return name;
    }

    public TextView getType() {
        return type;
    }

    public TextView getSize() {
        return size;
    }

    public TextView getChild() {
        return child;
    }
}
