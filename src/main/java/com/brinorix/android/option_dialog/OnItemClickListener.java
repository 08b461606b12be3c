/*
 * Callback that receives the position of a clicked item.
 */
package com.brinorix.android.option_dialog;

public interface OnItemClickListener {
    void onClick(int position);
}
