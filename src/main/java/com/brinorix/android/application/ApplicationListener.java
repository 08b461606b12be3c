/*
 * Single-method callback contract that receives the Application object.
 */
package com.brinorix.android.application;

import android.app.Application;

@Deprecated
public interface ApplicationListener {
    void onApplicationCreated(Application app);
}
