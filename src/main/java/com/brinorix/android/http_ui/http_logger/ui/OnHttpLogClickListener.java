/*
 * Receives the log entry of a list row the user tapped.
 */
package com.brinorix.android.http_ui.http_logger.ui;

import com.brinorix.android.http.http_logger.HttpLogEntity;

public interface OnHttpLogClickListener {
    void onCheckedChanged(HttpLogEntity entity);
}
