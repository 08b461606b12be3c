/*
 * Deprecated two-method Service callback for creation and destruction;
 * OnServiceChangedListenerCompat adapts it.
 */
package com.brinorix.android.application;

import android.app.Service;

@Deprecated
public interface OnServiceCreateListener {

    public void onServiceCreated(Service service);

    public void onServiceDestroy(Service service);

}
