/*
 * Callback contract with separate hooks for an activity's creation and destruction.
 */
package com.brinorix.android.application;

import android.app.Activity;

@Deprecated
public interface ActivityListener {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);
}
