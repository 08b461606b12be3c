/*
 * Runs doInitialWork once per init/destroy cycle. The flag is tested and flipped under the
 * object's lock, so repeated or concurrent init() calls run the work once until destroy() clears
 * the flag. destroy() runs its work only after an init().
 */
package com.brinorix.android.text_reader;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InitializableObject {
  private final AtomicBoolean alreadyInitialized = new AtomicBoolean(false);

  public void init(final Context context) {
    synchronized (this) {
      if (alreadyInitialized.get()) return;
      alreadyInitialized.set(true);
    }
    doInitialWork(context);
  }

  protected abstract void doInitialWork(Context context);

  public void destroy(final Context context) {
    synchronized (this) {
      if (! alreadyInitialized.get()) return;
      alreadyInitialized.set(false);
    }
    doDestroyWork(context);
  }

  protected abstract void doDestroyWork(Context context);
}
