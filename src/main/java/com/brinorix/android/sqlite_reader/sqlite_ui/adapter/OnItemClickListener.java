/*
 * Callbacks for a tap and a long press on an adapter row position.
 */
package com.brinorix.android.sqlite_reader.sqlite_ui.adapter;

public interface OnItemClickListener {
    void onItemClick(int index);
    void onItemLongClick(int index);
}
