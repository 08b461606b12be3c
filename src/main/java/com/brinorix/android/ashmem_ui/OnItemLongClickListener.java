/*
 * A callback that receives both the position and the view of a long-pressed item.
 */
package com.brinorix.android.ashmem_ui;

import android.view.View;

public interface OnItemLongClickListener {

    void onItemLongClick(int position, View itemView);

}
