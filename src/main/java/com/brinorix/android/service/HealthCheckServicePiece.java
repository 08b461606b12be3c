/*
 * Built-in service piece that answers two methods through the callback: "check" replies "alive",
 * and "getVersion" replies with VersionUtil's result for the current activity context.
 */
package com.brinorix.android.service;

import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.auto_inject.IAutoArrow;

public class HealthCheckServicePiece extends ServicePiece implements IAutoArrow<ServicePiece> {

    @Override
    public void onCalled(String clientAppId, String clientId, String method, String param, Callback callback) {
        if (method != null) {
            if (method.contentEquals("check")) {
                callback.onResult("alive");
            } else if (method.contentEquals("getVersion")) {
                callback.onResult(VersionUtil.get(Activities.getInstance().getContext()));
            }
        }
        // Runs after any reply, so other method names still reach the base chain, which does
        // nothing by default.
        super.onCalled(clientAppId, clientId, method, param, callback);
    }

    @Override
    public ServicePiece get() {
        return this;
    }
}
