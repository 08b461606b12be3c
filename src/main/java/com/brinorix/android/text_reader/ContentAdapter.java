/*
 * Holds the TextItem rows of a RecyclerView and binds each one to a ContentViewHolder inflated
 * from text_reader_content_item. Rows are appended one at a time with addItem or replaced all at
 * once with setItems.
 */
package com.brinorix.android.text_reader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per TextItem, each a piece of the file cut at a line end.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentViewHolder> {
  /**
   * Owned by the adapter; setItems adds the given items into this list, so later changes to the
   * caller's list do not show here.
   */
  private final List<TextItem> items = new ArrayList<>();

  @Override public ContentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_reader_content_item, parent, false);
    return new ContentViewHolder(view);
  }

  @Override public void onBindViewHolder(final ContentViewHolder holder, final int position) {
    holder.bind(items.get(position));
  }

  @Override public int getItemCount() {
    return items.size();
  }

  public void addItem(final TextItem item) {
    items.add(item);
    // Only the new last position is announced, so existing rows keep their views.
    notifyItemInserted(items.size() - 1);
  }

  public void setItems(final List<TextItem> newItems) {
    items.clear();
    items.addAll(newItems);
    notifyDataSetChanged();
  }
}
