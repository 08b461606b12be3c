/*
 * Feeds a list of LibraryModel rows to a RecyclerView, creating rows through
 * LibraryViewHolder.create and filling them with bind.
 */
package com.brinorix.android.library_viewer_ui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.library_viewer.LibraryModel;

import java.util.ArrayList;
import java.util.List;

public class LibraryViewAdapter extends RecyclerView.Adapter<LibraryViewHolder>
{

    /**
     * A private copy of whatever list the caller passed, so later changes to the caller's list
     * show only after another setData.
     */
    private List<LibraryModel> data;

    public LibraryViewAdapter()
    {

    }

    public LibraryViewAdapter(List<LibraryModel> data)
    {
        this.data = new ArrayList<>(data);
    }

    public void setData(List<LibraryModel> data)
    {
        this.data = new ArrayList<>(data);
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return LibraryViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryViewHolder holder, int position)
    {
        // Skips positions beyond the current list instead of throwing.
        if (position < data.size())
        {
            holder.bind(data.get(position));
        }
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

}
