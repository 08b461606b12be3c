/*
 * Wraps a pair of setup and teardown hooks with a flag so that init and destroy alternate: a
 * repeated init, or a destroy with no init before it, returns without calling the subclass hook.
 */
package com.brinorix.android.density_util;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject
{
    /**
     * 是否已初始化的标志
     */
    private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

    /**
     * 执行初始化操作
     *
     * @param context 上下文
     */
    public void init(Context context)
    {
        // Checking and flipping the flag under one lock lets only one of several concurrent
        // callers go on; the hook itself runs after the lock is released.
        synchronized(this)
        {
            //已经是初始化状态
            if(alreadyInitialized.get())
            {
                return;
            }
            //尚未初始化过
            alreadyInitialized.set(true);
        }
        doInitialWork(context);
    }

    /**
     * 执行清理操作
     *
     * @param context 上下文
     */
    public void destroy(Context context)
    {
        synchronized(this)
        {
            //尚未初始化过
            if(!alreadyInitialized.get())
            {
                return;
            }
            //已经初始化
            alreadyInitialized.set(false);
        }
        doDestroyWork(context);
    }

    /**
     * 执行初始化的工作
     *
     * @param context 上下文
     */
    protected abstract void doInitialWork(Context context);

    /**
     * 执行关闭的工作
     *
     * @param context 上下文
     */
    protected abstract void doDestroyWork(Context context);
}
