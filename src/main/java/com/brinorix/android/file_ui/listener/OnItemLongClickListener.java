/*
 * Callback for a long tap on a list row, given its position and a view that FileListAdapter passes
 * as null.
 */
package com.brinorix.android.file_ui.listener;

import android.view.View;

public interface OnItemLongClickListener {
    public void onItemLongClick(int position, View view);
}
