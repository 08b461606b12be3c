/*
 * Callback for a plain tap on a list row, given the row's adapter position.
 */
package com.brinorix.android.file_ui.listener;

public interface OnItemClickListener {
    public void onItemClick(int position);
}
