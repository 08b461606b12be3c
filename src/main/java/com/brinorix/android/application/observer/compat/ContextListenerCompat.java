/*
 * Adapts a ContextListener to a ContextObserver with the flag set true: afterCreate forwards to
 * onContextCreated and beforeDestroy to onContextDestroyed.
 */
package com.brinorix.android.application.observer.compat;

import android.content.Context;

import com.brinorix.android.application.ContextListener;
import com.brinorix.android.application.observer.ContextObserver;

public class ContextListenerCompat extends ContextObserver {

    private final ContextListener listener;

    public ContextListenerCompat(ContextListener listener) {
        super(true);
        this.listener = listener;
    }

    /**
     * Only calls the empty base hook; afterDestroy below does the same.
     */
    @Override
    public void beforeCreate(Context context) {
        super.beforeCreate(context);
    }

    @Override
    public void afterCreate(Context context) {
        super.afterCreate(context);
        // No null check here, so the listener must be non-null.
        listener.onContextCreated(context);
    }

    @Override
    public void beforeDestroy(Context context) {
        super.beforeDestroy(context);
        listener.onContextDestroyed(context);
    }

    @Override
    public void afterDestroy(Context context) {
        super.afterDestroy(context);
    }
}
