/*
 * Maps each FocusMode to the matching Camera.Parameters focus-mode constant through a switch.
 */
package com.brinorix.android.camera.param;

import android.hardware.Camera;

/**
 * FocusMode to the Camera.Parameters focus mode text; null for no mode.
 */
public class FocusModeConverter {

    public static String convert(FocusMode mode) {
        // Null gives null rather than auto focus.
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case INFINITY:
                return Camera.Parameters.FOCUS_MODE_INFINITY;
            case MACRO:
                return Camera.Parameters.FOCUS_MODE_MACRO;
            case FIXED:
                return Camera.Parameters.FOCUS_MODE_FIXED;
            case EDOF:
                return Camera.Parameters.FOCUS_MODE_EDOF;
            case CONTINUOUS_VIDEO:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            case CONTINUOUS_PICTURE:
                return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            // Every mode without its own case above gives auto focus.
            default:
                return Camera.Parameters.FOCUS_MODE_AUTO;
        }
    }
}
