/*
 * Clears focus from a dialog's EditText when a press lands outside it, so tapping elsewhere in the
 * dialog drops the input focus. A single shared instance holds the dialog through a weak reference
 * set by init. onTouch must be fed the dialog's motion events after init. When the dialog has been
 * collected or was never set, getDialog returns null and onTouch does nothing.
 */
package com.brinorix.android.presentation_util;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

class PresentationKeyboardUtil {
    private static PresentationKeyboardUtil instance;

    public static PresentationKeyboardUtil getInstance() {
        if(instance == null) {
            instance = new PresentationKeyboardUtil();
        }

        return instance;
    }

    /**
     * Held weakly so this holder does not keep a closed dialog alive; each init call replaces it.
     */
    private WeakReference<Dialog> reference;

    private PresentationKeyboardUtil() {}

    public void init(Dialog dialog) {
        this.reference = new WeakReference<>(dialog);
    }

    /**
     * Keyboard回收
     */
    public void onTouch(MotionEvent motionEvent) {
        Dialog dialog = getDialog();

        if(dialog != null && dialog.isShowing()) {
            // Only ACTION_DOWN counts, so a drag that starts inside the field and leaves it keeps
            // focus.
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if(isEditTextFocused(dialog) && !isTouchingEditText(dialog, motionEvent)) {
                    View view = dialog.getCurrentFocus();

                    //remove focus
                    if (view != null) {
                        view.clearFocus();
                    }
                }
            }
        }

    }

    private boolean isTouchingEditText(Dialog dialog, MotionEvent ev) {
        boolean result = false;

        if(isEditTextFocused(dialog)) {
            View view = dialog.getCurrentFocus();

            if(view != null) {
                int x = 0;
                int y = 0;

                int[] loc = {x, y};
                // Fills loc with the view's top-left corner in window coordinates; the zero start
                // values are overwritten.
                view.getLocationInWindow(loc);

                int left = loc[0];
                int top = loc[1];

                int bottom = top + view.getHeight();
                int right = left + view.getWidth();

                // The bounds are strict: with the field at (100, 200) sized 300x50, a press at
                // (150, 220) is inside, but one at exactly x = 100 is not.
                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                    // point is inside view bounds
                    result = true;
                }
            }
        }

        return result;
    }

    private boolean isEditTextFocused(Dialog dialog) {
        return dialog.getCurrentFocus() instanceof EditText;
    }

    private Dialog getDialog() {
        if(reference != null) {
            return reference.get();
        }

        return null;
    }
}
