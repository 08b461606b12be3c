/*
 * Gates subclass setup and teardown so each happens once per cycle: the first init after
 * construction or after a destroy runs doInitialWork, and destroy runs doDestroyWork only when an
 * init came before it.
 */
package com.brinorix.android.library_viewer_ui;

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
        // Runs after the lock is released; the flag was set first, so concurrent init calls return
        // without waiting for this hook.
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
