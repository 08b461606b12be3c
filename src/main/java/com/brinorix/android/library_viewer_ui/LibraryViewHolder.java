/*
 * Holds one list row inflated from library_viewer_item and writes a LibraryModel's group, name,
 * version name and version code into its four text views.
 */
package com.brinorix.android.library_viewer_ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.library_viewer.LibraryModel;

public class LibraryViewHolder extends RecyclerView.ViewHolder
{

    private final TextView group;
    private final TextView name;
    private final TextView version;
    private final TextView code;

    public LibraryViewHolder(@NonNull View itemView)
    {
        super(itemView);
        // The four views are looked up once here, so the item layout must contain these ids.
        group = itemView.findViewById(R.id.group);
        name = itemView.findViewById(R.id.name);
        version = itemView.findViewById(R.id.version);
        code = itemView.findViewById(R.id.code);
    }

    public static LibraryViewHolder create(ViewGroup parent)
    {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new LibraryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.library_viewer_item, parent, false)
        );
    }

    public void bind(LibraryModel libraryModel)
    {
        group.setText(libraryModel.getLibGroup());
        name.setText(libraryModel.getLibName());
        version.setText(libraryModel.getLibVersionName());
        // Shows "1" for libraries added without an explicit version code.
        code.setText(libraryModel.getLibVersionCode());
    }
}
