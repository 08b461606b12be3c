/*
 * Checks BroadcastManager's round trip: a listener registered for an action answers a sent intent
 * through callback, and the sender's own callback receives that answer.
 */
package com.brinorix.android.broadcast_manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {

    @Test
    public void aSentBroadcastReachesItsListenerAndTheCallbackAnswersTheSender() {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastManager manager = BroadcastManager.getInstance();
        // Destroy and then init against the application context, so the test starts from a fresh
        // init.
        manager.destroy(context);
        manager.init(context);
        List<String> answers = new ArrayList<>();
        manager.register("com.brinorix.test.ping", (c, intent) -> {
            Intent response = new Intent();
            response.putExtra("answer", "pong " + intent.getStringExtra("q"));
            // callback is given the request intent, which lets the response reach the lambda
            // passed to send.
            manager.callback(intent, response);
        });

        Intent ping = new Intent("com.brinorix.test.ping");
        ping.putExtra("q", "1");
        manager.send(ping, (c, intent) -> answers.add(intent.getStringExtra("answer")));
        // Delivery runs on the main looper. Only after idling does answers hold "pong 1", built
        // from the q extra "1".
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("pong 1"), answers);
    }
}
