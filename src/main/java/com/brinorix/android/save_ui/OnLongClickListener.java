/*
 * Receives a long-pressed row's current adapter position and its SaveEntity from SaveAdapter.
 */
package com.brinorix.android.save_ui;

import com.brinorix.android.save.database.SaveEntity;

public interface OnLongClickListener {
    void onLongClick(int position, SaveEntity saveEntity);
}
