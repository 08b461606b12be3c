package com.brinorix.android.boilerplate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.executor.ExecutorProvider;
import com.syvotro.stub_server.StubServerInterceptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the program as a launcher does: the manifest's launcher intent, then the main looper
 * and the app's background executor until both are idle.
 */
public final class Start {

    private static ActivityController<Activity> current;

    private Start() {
    }

    /**
     * Destroys the launched activity, as leaving the app does, so that the next launch in this
     * process starts afresh. Tests that launch call it after each test.
     */
    public static void stop() {
        if (current != null && !current.get().isDestroyed()) {
            current.pause().stop().destroy();
            settle();
        }
        current = null;
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = (ActivityController<Activity>) Robolectric.buildActivity(activity, intent).setup();
            // Points the hosts the code names at this machine (system property stub.server), on the
            // HTTP engine that each created activity sets anew.
            StubServerInterceptor.install();
            settle();
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper and waits for the background executor, until neither has work left.
     */
    public static void settle() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) ExecutorProvider.getInstance().backgroundExecutor();
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            long deadline = System.currentTimeMillis() + 10000;
            while (busy(background) && System.currentTimeMillis() < deadline) {
                Thread.yield();
            }
            if (!busy(background) && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /**
     * Whether the executor has a task queued or running. A worker that has just taken a task from
     * the queue runs before the executor counts it as active, so a running worker thread counts too.
     */
    private static boolean busy(ThreadPoolExecutor background) {
        if (background.getActiveCount() > 0 || !background.getQueue().isEmpty()) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("BackgroundThread-") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return background.getActiveCount() > 0;
    }

    /**
     * The shown TextView (or button) whose text is the given one, or null.
     */
    public static TextView text(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /**
     * The root and every view below it, depth first.
     */
    public static List<View> views(View root) {
        List<View> result = new ArrayList<>();
        result.add(root);
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) result.get(i);
                for (int child = 0; child < group.getChildCount(); child++) {
                    result.add(group.getChildAt(child));
                }
            }
        }
        return result;
    }

    /**
     * The shown TextView with this text, scrolling the shown lists through their rows, as a
     * finger does, until one shows it; or null. Lists lay out only the rows on the screen.
     */
    public static TextView find(View root, String text) {
        TextView view = text(root, text);
        for (View list : views(root)) {
            if (view == null && list instanceof RecyclerView && list.isShown()) {
                RecyclerView recycler = (RecyclerView) list;
                for (int row = 0; view == null && row < recycler.getAdapter().getItemCount(); row++) {
                    recycler.scrollToPosition(row);
                    settle();
                    view = text(root, text);
                }
            }
        }
        return view;
    }

    /**
     * Clicks the view with this text, scrolling a list to it if need be, then settles.
     */
    public static void click(View root, String text) {
        TextView view = find(root, text);
        if (view == null) {
            throw new AssertionError("no shown view with text " + text);
        }
        view.performClick();
        settle();
    }

    /**
     * A press and a release on the view, as a finger's tap, then settles.
     */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /**
     * Lifts the third of three fingers on the activity (any of them may go first), the touch that
     * shows the floating helper, then settles.
     */
    public static void threeFingers(Activity activity) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[3];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[3];
        for (int i = 0; i < 3; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 50 * i;
            coords[i].y = 300;
        }
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP | 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 3, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        settle();
    }

    /**
     * How many AppConfig data listeners are registered, so a test can check that a stopped screen
     * or service took its own away.
     */
    public static int configListeners() throws Exception {
        Field listeners = AppConfig.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(AppConfig.getInstance())).size();
    }
}
