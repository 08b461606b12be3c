/*
 * Implements IAutoBow for ApplicationObserver items: each item passed to shoot is forwarded
 * unchanged to addApplicationObserver on the Applications instance.
 */
package com.brinorix.android.application;

import com.brinorix.android.application.observer.ApplicationObserver;
import com.brinorix.android.auto_inject.IAutoBow;

public class GatherApplicationObserversExecutor implements
		IAutoBow<ApplicationObserver> {

	@Override
	public void shoot(ApplicationObserver item) {
		Applications.getInstance().addApplicationObserver(item);
	}

}
