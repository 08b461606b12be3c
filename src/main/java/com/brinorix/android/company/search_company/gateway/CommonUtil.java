package com.brinorix.android.company.search_company.gateway;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.network_util.NetworkUtil;

/**
 * Network state for the search gateway.
 */
class CommonUtil {

    /**
     * True when some network of the device is connected.
     */
    static boolean isNetworkConnected() {
        return NetworkUtil.isOnline(Activities.getInstance().getContext());
    }
}
