/*
 * Deprecated single-method callback receiving an Activity; OnActivityCreateListenerCompat adapts
 * it.
 */
package com.brinorix.android.application;

import android.app.Activity;

@Deprecated
public interface OnActivityCreateListener {

	public void onActivityCreated(Activity activity);

}
