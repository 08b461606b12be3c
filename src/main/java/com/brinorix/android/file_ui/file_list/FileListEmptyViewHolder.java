/*
 * Holds the inflated placeholder row shown when the file list has no entries; it needs no view
 * lookups.
 */
package com.brinorix.android.file_ui.file_list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FileListEmptyViewHolder extends RecyclerView.ViewHolder {
    public FileListEmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
