/*
 * A BroadcastListener whose onReceive does nothing, so received intents are dropped.
 */
package com.brinorix.android.broadcast_manager;

import android.content.Context;
import android.content.Intent;

public class DefaultBroadcastListener implements BroadcastListener {
  @Override
  public void onReceive(Context context, Intent intent) {}
}
