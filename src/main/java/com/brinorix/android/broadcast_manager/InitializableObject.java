/*
 * Runs doInitialWork and doDestroyWork at most once per init/destroy cycle. init proceeds only
 * when the flag is clear and destroy only when it is set, and each flips the flag under the
 * object's lock. The work itself runs outside the lock, after the flag has changed.
 */
package com.brinorix.android.broadcast_manager;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {

  private final AtomicBoolean alreadyInitialized =
      new AtomicBoolean(
          // default value
          false);

  protected abstract void doInitialWork(Context context);

  protected abstract void doDestroyWork(Context context);

  public void init(Context context) {
    // 防止因为观察者模式的上下文而重复调用初始化
    synchronized (this) {
      if (alreadyInitialized.get()) {
        return;
      } else {
        alreadyInitialized.set(true);
      }
    }
    doInitialWork(context);
  }

  public void destroy(Context context) {
    // 防止因为观察者模式的上下文而重复调用销毁方法
    synchronized (this) {
      if (!alreadyInitialized.get()) {
        return;
      } else {
        alreadyInitialized.set(false);
      }
    }
    doDestroyWork(context);
  }
}
