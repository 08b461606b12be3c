/*
 * Receives the reply to a request sent with BroadcastManager.send(..., callback).
 */
package com.brinorix.android.broadcast_manager;

import android.content.Context;
import android.content.Intent;

public interface BroadcastCallback {
  void onReceive(Context context, Intent intent);
}
