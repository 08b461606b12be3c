/*
 * Implements IAutoBow for ContextObserver items: each item passed to shoot is forwarded unchanged
 * to addContextObserver on the Applications instance.
 */
package com.brinorix.android.application;

import com.brinorix.android.application.observer.ContextObserver;
import com.brinorix.android.auto_inject.IAutoBow;

public class GatherContextObserversExecutor implements
		IAutoBow<ContextObserver> {

	@Override
	public void shoot(ContextObserver item) {
		Applications.getInstance().addContextObserver(item);
	}

}
