/*
 * Base class that makes init and destroy run their subclass work once per transition: repeated
 * init calls are skipped until destroy runs, and destroy is skipped unless init ran.
 */
package com.brinorix.android.http;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject
{
	//---------------------------------------------------------------------------------------------
	// 成员变量
	//---------------------------------------------------------------------------------------------
	private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

	//---------------------------------------------------------------------------------------------
	// 公有函数
	//---------------------------------------------------------------------------------------------
	public void init(Context context)
	{
		// The flag is checked and flipped under the lock, so only the first of several concurrent
		// callers goes on to doInitialWork.
		synchronized (this)
		{
			if (alreadyInitialized.get())
				return;

			alreadyInitialized.set(true);
		}

		// This runs outside the lock, so a second caller can return before the first caller's
		// initial work has finished.
		doInitialWork(context);
	}

	public void destroy(Context context)
	{
		synchronized (this)
		{
			// Destroy without a prior init, or a repeated destroy, is a no-op.
			if (alreadyInitialized.get() == false)
				return;

			alreadyInitialized.set(false);
		}

		doDestroyWork(context);
	}

	//---------------------------------------------------------------------------------------------
	// 保护函数
	//---------------------------------------------------------------------------------------------
	protected abstract void doInitialWork(Context context);

	protected abstract void doDestroyWork(Context context);
}
