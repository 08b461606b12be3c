/*
 * Two callbacks, one for a context created and one for a context destroyed.
 */
package com.brinorix.android.application;

import android.content.Context;

@Deprecated
public interface ContextListener {
    void onContextCreated(Context context);

    void onContextDestroyed(Context context);
}
