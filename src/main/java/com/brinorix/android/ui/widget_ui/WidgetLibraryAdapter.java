/*
 * RecyclerView adapter that binds a list of icon-font names to rows, putting each name into two
 * text views of one inflated row.
 */
package com.brinorix.android.ui.widget_ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WidgetLibraryAdapter extends RecyclerView.Adapter<WidgetLibraryAdapter.FontViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setDatas is called.
     */
    private List<String> datas = new ArrayList<>();

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent (false), since RecyclerView attaches the row
        // itself.
        return new FontViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_ui_adapter_item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        String font = datas.get(position);
        holder.content.setText(font);
        holder.fontView.setText(font);
    }

    public void setDatas(List<String> datas) {
        // Keeps the caller's list rather than a copy and does not notify observers, so changes to
        // it only show once rows are rebound.
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        private final TextView content;
        private final TextView fontView;
        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.item_font_name);
            fontView = itemView.findViewById(R.id.item_font_content);
        }
    }
}
