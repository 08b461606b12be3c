/*
 * Wraps one BroadcastReceiver and its actions, registering it on a weakly held Context and
 * forwarding each received intent to a BroadcastListener. register sets the receiver field and the
 * registered flag together, and unregisterContext, which BroadcastManager calls, clears both.
 * Public unregister goes through the manager so that the manager's list is updated too. An
 * instance built with the no-arg constructor has no context, so register and unregisterContext do
 * nothing on it.
 */
package com.brinorix.android.broadcast_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Broadcast {

  /**
   * Action names copied out so BroadcastManager.unregister(String) can match single-action
   * broadcasts.
   */
  private final List<String> actions;

  /**
   * Held weakly so a Broadcast does not keep an Activity or Service alive. Once the referent is
   * cleared, register and unregisterContext silently do nothing.
   */
  private WeakReference<Context> contextReference;

  private BroadcastListener listener;

  private BroadcastReceiver receiver;

  private IntentFilter intentFilter;

  private final AtomicBoolean registered;

  public Broadcast() {
    actions = new ArrayList<>();
    intentFilter = new IntentFilter();
    registered = new AtomicBoolean(false);
  }

  public Broadcast(Context context, String[] actions, BroadcastListener listener) {
    contextReference = new WeakReference<>(context);
    this.actions = new ArrayList<>();
    this.intentFilter = new IntentFilter();
    if (actions != null) {
      for (String action : actions) {
        intentFilter.addAction(action);
        this.actions.add(action);
      }
    }
    this.listener = listener;
    registered = new AtomicBoolean(false);
  }

  public Broadcast(Context context, IntentFilter intentFilter, BroadcastListener listener) {
    contextReference = new WeakReference<>(context);
    this.actions = new ArrayList<>();
    // The given filter is used as-is, schemes included. Only its actions are copied into the list
    // for lookup.
    this.intentFilter = intentFilter;
    if (intentFilter != null) {
      Iterator<String> iterator = intentFilter.actionsIterator();
      if (iterator != null) {
        while (iterator.hasNext()) {
          String action = iterator.next();
          this.actions.add(action);
        }
      }
    } else {
      this.intentFilter = new IntentFilter();
    }
    this.listener = listener;
    registered = new AtomicBoolean(false);
  }

  public void register() {
    Context context = getContext();
    if (context != null) {
      // One receiver per instance: repeated register calls are ignored until unregisterContext
      // clears both the flag and the receiver.
      if (!registered.get() && receiver == null) {
        context.registerReceiver(
            receiver =
                new BroadcastReceiver() {
                  @Override
                  public void onReceive(Context context, Intent intent) {
                    BroadcastListener listener = getListener();
                    // Also requires registered, so nothing reaches the listener once the flag has
                    // been cleared.
                    if (listener != null && registered.get()) {
                      listener.onReceive(context, intent);
                    }
                  }
                },
            intentFilter);
        registered.set(true);
      }
    }
  }

  void unregisterContext() {
    Context context = getContext();
    if (context != null) {
      if (registered.get() && receiver != null) {
        context.unregisterReceiver(receiver);
        receiver = null;
        registered.set(false);
      }
    }
  }

  /**
   * Goes through the manager rather than calling unregisterContext directly, so this instance is
   * also removed from the manager's list.
   */
  public void unregister() {
    BroadcastManager.getInstance().unregister(this);
  }

  private BroadcastListener getListener() {
    return listener;
  }

  private Context getContext() {
    if (contextReference != null) {
      return contextReference.get();
    }
    return null;
  }

  public List<String> getActions() {
    // A read-only view of the live list, not a copy.
    return Collections.unmodifiableList(actions);
  }
}
