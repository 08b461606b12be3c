/*
 * Implements IAutoBow for ActivityObserver items: each item passed to shoot is forwarded unchanged
 * to addActivityObserver on the Applications instance.
 */
package com.brinorix.android.application;

import com.brinorix.android.auto_inject.IAutoBow;

public class GatherActivityObserversExecutor implements
		IAutoBow<com.brinorix.android.application.observer.ActivityObserver> {

	@Override
	public void shoot(com.brinorix.android.application.observer.ActivityObserver item) {
		Applications.getInstance().addActivityObserver(item);
	}

}
