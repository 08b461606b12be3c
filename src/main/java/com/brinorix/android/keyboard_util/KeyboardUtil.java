/*
 * A process-wide singleton that manages the soft keyboard for one tracked activity, set through
 * init. onTouch clears focus and hides the keyboard when a press lands outside the focused
 * EditText, unless setEnabled(false) has turned this off. showKeyboard moves its work onto the UI
 * thread through the Executors singleton. It focuses the given field, then asks the input method
 * manager to show the keyboard for that field, or for the current focus if no field is given.
 * Every method is a no-op once the tracked activity is gone.
 */
package com.brinorix.android.keyboard_util;

import android.app.Activity;
import android.app.Service;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinorix.android.executor.singleton.Executors;

import java.lang.ref.WeakReference;

public class KeyboardUtil {
    /**
     * Created lazily on the first getInstance call and then shared.
     */
    private static KeyboardUtil instance;
    /**
     * Held weakly, so a finished activity can still be collected.
     */
    private WeakReference<Activity> activityReference;
    /**
     * Starts as true; setEnabled(false) makes onTouch return at once.
     */
    private boolean enabled = true;

    public static KeyboardUtil getInstance() {
        if (instance == null) {
            instance = new KeyboardUtil();
        }
        return instance;
    }

    private KeyboardUtil() {
    }

    public void init(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    public void onTouch(MotionEvent event) {
        if (!enabled) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Acts only on ACTION_DOWN, so moves and releases during the same gesture change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEditTextFocused(activity) && !isTouchingEditText(activity, event)) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
            hideKeyboard(activity);
        }
    }

    private boolean isTouchingEditText(Activity activity, MotionEvent event) {
        boolean result = false;
        if (isEditTextFocused(activity)) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                int[] leftTop = {0, 0};
                currentFocus.getLocationInWindow(leftTop);
                int left = leftTop[0], top = leftTop[1];
                int bottom = top + currentFocus.getHeight();
                int right = left + currentFocus.getWidth();
                // The bounds are exclusive. For a field at left 100 with width 200, right is 300,
                // so a touch at x 150 counts as inside, while x 100 or x 300 counts as outside.
                result = !(event.getX() <= left || event.getX() >= right || event.getY() <= top || event.getY() >= bottom);
            }
        }
        return result;
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            hideKeyboard(activity);
        }
    }

    public void showKeyboard() {
        showKeyboard(null);
    }

    public void showKeyboard(EditText text) {
        // Focus and keyboard calls are posted to the UI thread, so callers may use this method
        // from any thread.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    text.requestFocus();
                }
                Activity activity = getActivity();
                if (activity != null) {
                    showKeyboard(text, activity);
                }
            }
        });
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
        // The decor view's window token is used, so the keyboard is hidden even after focus has
        // been cleared.
        View view = activity.getWindow().getDecorView();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(EditText text, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                // With no field given and nothing focused, the view passed is null. Any exception
                // thrown here is caught and printed, not passed on.
                imm.showSoftInput(text != null ? text : activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isEditTextFocused(Activity activity) {
        // Subclasses of EditText also count as focused text fields.
        return activity.getCurrentFocus() instanceof EditText;
    }

    private Activity getActivity() {
        if (activityReference != null) {
            return activityReference.get();
        } else {
            return null;
        }
    }
}
