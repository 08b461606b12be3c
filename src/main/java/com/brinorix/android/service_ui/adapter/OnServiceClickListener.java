/*
 * Callbacks for the three row buttons, each given the row's adapter position and its ServiceInfo.
 */
package com.brinorix.android.service_ui.adapter;

import com.brinorix.android.service_client.ServiceInfo;

public interface OnServiceClickListener {
    void onClickCheck(int index, ServiceInfo dataModel);

    void onClickOpen(int index, ServiceInfo dataModel);

    void onClickClose(int index, ServiceInfo dataModel);
}
