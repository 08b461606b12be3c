/*
 * Caches the child views of one file row so that binding can set text without repeated lookups.
 * The constructor finds the name, type label, description and edit button by id in the inflated
 * row. The getters hand those same views to FileListAdapter, which sets their text and the click
 * handler of the edit button.
 */
package com.brinorix.android.file_ui.file_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.file_ui.R;
import com.brinorix.android.ui.widget.FontView;

public class FileListFileViewHolder extends RecyclerView.ViewHolder {
    private final TextView name;
    private final FontView icon;
    private final TextView description;
    private final FontView edit;
    public FileListFileViewHolder(@NonNull View itemView) {
        super(itemView);
        this.name=itemView.findViewById(R.id.name);
        this.icon=itemView.findViewById(R.id.icon);
        this.description=itemView.findViewById(R.id.describe);
        this.edit=itemView.findViewById(R.id.edit_button);
    }

    public TextView getName() {
        return name;
    }

    public FontView getIcon() {
        return icon;
    }

    public TextView getDescription() {
        return description;
    }

    public FontView getEdit() {
        return edit;
    }
}
