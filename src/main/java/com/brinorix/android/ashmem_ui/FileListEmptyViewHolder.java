/*
 * Holder for the placeholder row shown when the list is empty.
 */
package com.brinorix.android.ashmem_ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FileListEmptyViewHolder extends RecyclerView.ViewHolder {
    public FileListEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
