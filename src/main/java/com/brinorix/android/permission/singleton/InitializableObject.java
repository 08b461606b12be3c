/*
 * Keeps a flag so that init and destroy each run their subclass hook only once per cycle. init
 * sets the flag under the object's lock and then calls doInitialWork outside the lock. destroy
 * clears the flag and calls doDestroyWork, so a repeated call is ignored until the opposite call
 * is made.
 */
package com.brinorix.android.permission.singleton;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <b>描述:</b> 实例化对象基类, 采用原子布尔值保证单例线程安全
 */
public abstract class InitializableObject {
  private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

  public void init(Context context) {
    synchronized (this) {
      if (alreadyInitialized.get()) {
        return;
      }
      alreadyInitialized.set(true);
    }

    doInitialWork(context);
  }

  public void destroy(Context context) {
    synchronized (this) {
      if (!alreadyInitialized.get()) {
        return;
      }
      alreadyInitialized.set(false);
    }

    doDestroyWork(context);
  }

  protected abstract void doInitialWork(Context context);

  protected abstract void doDestroyWork(Context context);
}
