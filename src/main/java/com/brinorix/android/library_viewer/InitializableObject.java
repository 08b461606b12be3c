/*
 * Runs a subclass's setup and teardown hooks at most once per cycle: init calls doInitialWork only
 * when not already initialized, and destroy calls doDestroyWork only after an init, resetting the
 * state so init works again.
 */
package com.brinorix.android.library_viewer;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject
{

    private final AtomicBoolean hasInited = new AtomicBoolean(false);

    public InitializableObject()
    {

    }

    public void init(Context context)
    {
        synchronized (this)
        {
            if (hasInited.get())
            {
                return;
            }
            else
            {
                hasInited.set(true);
            }
        }
        // Called outside the lock with the flag already set, so a second init returns at once even
        // while this hook is still running.
        doInitialWork(context);
    }

    protected abstract void doInitialWork(Context context);

    public void destroy(Context context)
    {
        synchronized (this)
        {
            if (!hasInited.get())
            {
                return;
            }
            else
            {
                hasInited.set(false);
            }
        }
        doDestroyWork(context);
    }

    protected abstract void doDestroyWork(Context context);
}
