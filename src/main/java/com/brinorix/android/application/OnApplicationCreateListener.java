/*
 * Deprecated single-method callback receiving an Application; OnApplicationCreateListenerCompat
 * adapts it.
 */
package com.brinorix.android.application;

import android.app.Application;

@Deprecated
public interface OnApplicationCreateListener {

	public void onApplicationCreated(Application application);

}
