/*
 * Deprecated two-method Service callback; ServiceListenerCompat adapts it to a ServiceObserver.
 */
package com.brinorix.android.application;

import android.app.Service;

@Deprecated
public interface ServiceListener {

	public void onServiceCreated(Service service);

    public void onServiceDestroyed(Service service);

}
