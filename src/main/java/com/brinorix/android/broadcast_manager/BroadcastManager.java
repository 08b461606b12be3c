/*
 * A process-wide singleton that registers Broadcasts on a context weakly held from init, keeps
 * them in a list, and sends broadcasts. send with a callback builds a random action, stores it in
 * the intent's "callbackAction" extra and registers a one-shot listener for it. The receiving side
 * calls callback, which broadcasts a response with that action, and the listener then unregisters
 * itself. Until init sets the context, every register returns an empty unregistered Broadcast and
 * every send does nothing. destroy unregisters each receiver but leaves it in the list.
 */
package com.brinorix.android.broadcast_manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brinorix.android.life_cycle.LifeCycle;
import com.brinorix.android.life_cycle.LifeCycleManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.security.SecureRandom;
import java.util.List;

public class BroadcastManager extends InitializableObject {

  private static BroadcastManager instance;
  /**
   * Lock taken around changes to the broadcasts list.
   */
  private static final Object signal = new Object();
  private final List<Broadcast> broadcasts = new ArrayList<>();
  /**
   * Supplies the numeric suffix of callback actions, making clashes between outstanding requests
   * unlikely.
   */
  private final SecureRandom callbackActionRandom = new SecureRandom();

  private WeakReference<Context> contextReference;

  private BroadcastManager() {}

  public static BroadcastManager getInstance() {
    if (instance == null) {
      instance = new BroadcastManager();
    }
    return instance;
  }

  @Override
  protected void doInitialWork(Context context) {
    // The stored context is whichever Activity or Service first triggered init, and it is used for
    // every later register and send.
    contextReference = new WeakReference<>(context);
    // getLibraryName is the key reported to LifeCycleManager.
    LifeCycleManager.getInstance().notify(getLibraryName(), LifeCycle.INITED);
  }

  @Override
  protected void doDestroyWork(Context context) {
    for (Broadcast broadcast : broadcasts) {
      broadcast.unregisterContext();
    }
  }

  public void send(String action) {
    Intent intent = new Intent();
    intent.setAction(action);
    send(intent);
  }

  public void send(Intent intent) {
    Context context = getContext();
    if (context != null) {
      context.sendBroadcast(intent);
    }
  }

  public void send(String packageName, String action, BroadcastCallback callback) {
    Intent intent = new Intent();
    // 指定接受者
    intent.setPackage(packageName);
    intent.setAction(action);
    send(intent, callback);
  }

  public void send(Intent intent, BroadcastCallback callback) {
    Context context = getContext();
    if (context != null) {
      // Masking with Long.MAX_VALUE clears the sign bit, so the suffix is never negative. For
      // package pkg.name this gives something like "pkg.name.callback_4821".
      final String callbackAction =
          context.getPackageName()
              + ".callback_"
              + (callbackActionRandom.nextLong() & Long.MAX_VALUE);
      intent.putExtra("callbackAction", callbackAction);
      // The listener is registered before sending, so the reply cannot arrive before anything is
      // listening. It removes itself by action, which matches this single-action Broadcast.
      register(
          callbackAction,
          new BroadcastListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
              if (callback != null) {
                callback.onReceive(context, intent);
              }
              unregister(callbackAction);
            }
          });
      context.sendBroadcast(intent);
    }
  }

  public void callback(Intent intent) {
    callback(intent, new Intent());
  }

  /**
   * The reply side uses the request's callbackAction extra as the response action, so the sender's
   * one-shot receiver gets it. If the request had no such extra, the action is null.
   */
  public void callback(Intent requestIntent, Intent responseIntent) {
    Context context = getContext();
    if (context != null && requestIntent != null) {
      if (responseIntent == null) {
        responseIntent = new Intent();
      }
      responseIntent.setAction(requestIntent.getStringExtra("callbackAction"));
      context.sendBroadcast(responseIntent);
    }
  }

  public Broadcast register(String action, BroadcastListener listener) {
    if (action != null && listener != null) {
      return register(new String[] {action}, listener);
    }
    // A null action or listener yields a contextless Broadcast, whose register and unregister
    // calls have no effect.
    return new Broadcast();
  }

  public Broadcast register(String[] actions, BroadcastListener listener) {
    Context context = getContext();
    if (context != null) {
      Broadcast broadcast = new Broadcast(context, actions, listener);
      // The Broadcast is registered with the system first, then added to the list under the lock.
      broadcast.register();
      synchronized (signal) {
        broadcasts.add(broadcast);
        return broadcast;
      }
    }
    return new Broadcast();
  }

  /**
   * Adding a data scheme means only intents whose data carries that scheme will match the filter.
   */
  public Broadcast register(String scheme, String action, BroadcastListener listener) {
    Context context = getContext();
    if (context != null) {
      IntentFilter intentFilter = new IntentFilter();
      if (action != null) {
        intentFilter.addAction(action);
      }
      if (scheme != null) {
        intentFilter.addDataScheme(scheme);
      }
      Broadcast broadcast = new Broadcast(context, intentFilter, listener);
      broadcast.register();
      synchronized (signal) {
        broadcasts.add(broadcast);
        return broadcast;
      }
    }
    return new Broadcast();
  }

  public Broadcast register(String scheme, String[] actions, BroadcastListener listener) {
    Context context = getContext();
    if (context != null) {
      IntentFilter intentFilter = new IntentFilter();
      if (actions != null) {
        for (String action : actions) {
          intentFilter.addAction(action);
        }
      }
      if (scheme != null) {
        intentFilter.addDataScheme(scheme);
      }
      Broadcast broadcast = new Broadcast(context, intentFilter, listener);
      broadcast.register();
      synchronized (signal) {
        broadcasts.add(broadcast);
        return broadcast;
      }
    }
    return new Broadcast();
  }

  public Broadcast register(IntentFilter intentFilter, BroadcastListener listener) {
    Context context = getContext();
    if (context != null) {
      Broadcast broadcast = new Broadcast(context, intentFilter, listener);
      broadcast.register();
      synchronized (signal) {
        broadcasts.add(broadcast);
        return broadcast;
      }
    }
    return new Broadcast();
  }

  public void unregister(Broadcast broadcast) {
    if (broadcast == null) return;
    synchronized (signal) {
      broadcast.unregisterContext();
      broadcasts.remove(broadcast);
    }
  }

  /**
   * Only Broadcasts with exactly one action are candidates. If several match, only the last one in
   * the list is unregistered and removed. For example, after two registrations of "X", the later
   * one goes.
   */
  public void unregister(String action) {
    if (action == null) return;
    synchronized (signal) {
      Broadcast found = null;
      for (Broadcast broadcast : broadcasts) {
        List<String> actions = broadcast.getActions();
        if (actions != null && actions.size() == 1) {
          String broadcastAction = actions.get(0);
          if (broadcastAction.contentEquals(action)) {
            found = broadcast;
          }
        }
      }
      if (found != null) {
        found.unregisterContext();
        broadcasts.remove(found);
      }
    }
  }

  private Context getContext() {
    if (contextReference != null) {
      return contextReference.get();
    }
    return null;
  }

  private void addActions(List<String> actions, Class clz) {
    for (Field field : clz.getDeclaredFields()) {
      int modifiers = field.getModifiers();
      if (Modifier.isPublic(modifiers)
          && Modifier.isStatic(modifiers)
          && Modifier.isFinal(modifiers)) {
        if (field.getType().equals(String.class)
            && field.getName().startsWith("ACTION_")) {
          try {
            String action = (String) field.get(null);
            actions.add(action);
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public String getLibraryName() {
    return "Broadcast";
  }
}
