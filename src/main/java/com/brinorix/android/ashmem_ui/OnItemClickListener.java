/*
 * A single-method callback that receives the position of a clicked item.
 */
package com.brinorix.android.ashmem_ui;

public interface OnItemClickListener {

    void onItemClick(int position);
}
