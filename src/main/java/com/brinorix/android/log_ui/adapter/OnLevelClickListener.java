/*
 * Receives the SaveEntity whose level text was tapped in LogLevelAdapter.
 */
package com.brinorix.android.log_ui.adapter;

import com.brinorix.android.save.database.SaveEntity;

public interface OnLevelClickListener {
    void onClick(SaveEntity saveEntity);
}
