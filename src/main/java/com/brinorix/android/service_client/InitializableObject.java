/*
 * Guards a pair of setup and teardown hooks so that doInitialWork runs once per init cycle, and
 * doDestroyWork runs only after a matching init.
 */
package com.brinorix.android.service_client;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject
{
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    public void init(Context context)
    {
        synchronized (this)
        {
            // The flag flips under the lock before the work runs. A second init therefore returns
            // at once even while the first one's work is still running, and a doInitialWork that
            // throws still leaves the object marked initialized.
            if (!alreadyInitialized.get()) {
                alreadyInitialized.set(true);
            } else {
                return;
            }
        }
        doInitialWork(context);
    }

    public void destroy(Context context)
    {
        synchronized (this)
        {
            // A destroy without a prior init, or a second destroy, does nothing; after destroy, a
            // new init runs the setup again.
            if (alreadyInitialized.get()) {
                alreadyInitialized.set(false);
            } else {
                return;
            }
        }
        doDestroyWork(context);
    }

    protected abstract void doInitialWork(Context context);

    protected abstract void doDestroyWork(Context context);
}
