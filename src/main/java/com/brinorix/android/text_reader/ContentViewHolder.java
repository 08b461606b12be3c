/*
 * Holds the content TextView of one list row and, on bind, shows a TextItem's chars as a String.
 */
package com.brinorix.android.text_reader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ContentViewHolder extends RecyclerView.ViewHolder {
  private final TextView content_item;

  public ContentViewHolder(final View itemView) {
    super(itemView);
    content_item = itemView.findViewById(R.id.content);
  }

  public void bind(final TextItem textItem) {
    content_item.setText(new String(textItem.getContent()));
  }
}
