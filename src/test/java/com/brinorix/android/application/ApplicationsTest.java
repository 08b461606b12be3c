/*
 * Drives Applications through app and activity lifecycle calls and checks which observer callbacks
 * fire and in what order. It also checks how the after-dispatch hooks combine the activity's
 * result with the observers'. Recorder writes one name per callback into the shared calls list,
 * and Once records only the app afterCreate.
 */
package com.brinorix.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.brinorix.android.application.observer.ActivityObserver;
import com.brinorix.android.application.observer.ApplicationObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {

    /**
     * Static so the observers can write to it; it outlives a single test, so the first test clears
     * it before use.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Recorder extends ActivityObserver {
        @Override public void beforeCreate(Activity activity) { calls.add("beforeCreate"); }
        @Override public void afterCreate(Activity activity) { calls.add("afterCreate"); }
        @Override public void beforeResume(Activity activity) { calls.add("beforeResume"); }
        @Override public void afterResume(Activity activity) { calls.add("afterResume"); }
        @Override public void beforePause(Activity activity) { calls.add("beforePause"); }
        @Override public void afterPause(Activity activity) { calls.add("afterPause"); }
        @Override public void beforeDestroy(Activity activity) { calls.add("beforeDestroy"); }
        @Override public void afterDestroy(Activity activity) { calls.add("afterDestroy"); }
        /**
         * Returning true is why onBackPressed through Applications reports true below.
         */
        @Override public boolean onBackPressed(Activity activity) { calls.add("back"); return true; }
        /**
         * Always true, so a key event counts as handled whatever flag the activity passed in.
         */
        @Override public boolean afterDispatchKeyEvent(Activity activity, KeyEvent event, boolean handle) { return true; }
    }

    public static class Once extends ApplicationObserver {
        /**
         * Passes true to the superclass; the expected list shows its afterCreate logged once even
         * though afterCreate runs twice.
         */
        Once() { super(true); }
        @Override public void afterCreate(Application application) { calls.add("app afterCreate"); }
    }

    @Test
    public void observersGetEachCallbackInOrderAndAreHeldOncePerClass() {
        calls.clear();
        Applications applications = Applications.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        applications.addApplicationObserver(new Once());
        applications.addActivityObserver(new Recorder());
        // A second Recorder of the same class; the expected list has each name once, so only one
        // of them is kept.
        applications.addActivityObserver(new Recorder());
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        applications.beforeCreate(app);
        applications.afterCreate(app);
        // A second app afterCreate on purpose, to check that Once logs a single entry.
        applications.afterCreate(app);
        assertSame(app, applications.getContext());

        applications.beforeCreate(activity);
        applications.afterCreate(activity);
        applications.beforeResume(activity);
        applications.afterResume(activity);
        assertTrue(applications.onBackPressed(activity));
        applications.beforePause(activity);
        applications.afterPause(activity);
        applications.beforeDestroy(activity);
        applications.afterDestroy(activity);

        // App beforeCreate adds nothing because Once overrides only afterCreate; the rest follows
        // the call order above.
        assertEquals(List.of("app afterCreate", "beforeCreate", "afterCreate", "beforeResume", "afterResume", "back",
                "beforePause", "afterPause", "beforeDestroy", "afterDestroy"), calls);
    }

    @Test
    public void afterDispatchReturnsWhatTheActivityOrAnObserverHandled() {
        Applications applications = Applications.getInstance();
        applications.addActivityObserver(new Recorder());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A down event at 0,0; Recorder leaves touch dispatch alone, so each result equals the
        // flag passed in.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);

        assertFalse(applications.afterDispatchTouchEvent(activity, touch, false));
        assertTrue(applications.afterDispatchTouchEvent(activity, touch, true));
        // False goes in and true comes out because Recorder's afterDispatchKeyEvent returns true.
        assertTrue(applications.afterDispatchKeyEvent(activity, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), false));
    }
}
