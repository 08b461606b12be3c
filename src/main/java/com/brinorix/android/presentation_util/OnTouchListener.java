/*
 * Intercepts BasePresentation touches; returning true stops all further dispatch.
 */
package com.brinorix.android.presentation_util;

import android.view.MotionEvent;

public interface OnTouchListener {
    boolean onTouch(MotionEvent ev);
}
