/*
 * Base for serving-side handlers of incoming calls; every method has a default, so a subclass
 * overrides only the variants it supports. The two void variants answer through a ServiceCallback,
 * and the typed variants return their result directly. A variant that is not overridden does
 * nothing or returns "", 0, 0.0 or false.
 */
package com.brinorix.android.service_client;

import android.os.Bundle;

public abstract class ServiceCallHandler {
    public void onCalled(String action, String param, String exchangeData, String version, String target, ServiceCallback serviceCallback) {
    }

    public void onCalledBundle(String action, String param, String exchangeData, String version, Bundle bundle, ServiceCallback serviceCallback) {
    }

    public String onCalledString(String action, String param, String exchangeData, String version, String target) {
        return "";
    }

    public int onCalledInt(String action, String param, String exchangeData, String version, String target) {
        return 0;
    }

    public float onCalledFloat(String action, String param, String exchangeData, String version, String target) {
        return 0.0f;
    }

    public double onCalledDouble(String action, String param, String exchangeData, String version, String target) {
        return 0.0;
    }

    public long onCalledLong(String action, String param, String exchangeData, String version, String target) {
        return 0L;
    }

    public boolean onCalledBool(String action, String param, String exchangeData, String version, String target) {
        return false;
    }
}
