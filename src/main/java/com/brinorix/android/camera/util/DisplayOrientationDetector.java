/*
 * Turns the display rotation and the orientation sensor's angle into quarter turns and passes both
 * to the subclass through onDisplayOrDeviceOrientationChanged. enable must come first: it stores
 * the display that the sensor callback reads, starts the sensor and reports at once. disable stops
 * the sensor and clears the display. The last reported pair is kept, so the sensor path reports
 * only when one of the two values changes.
 */
package com.brinorix.android.camera.util;

import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * Reports the display's rotation and the device's orientation, both in degrees (0, 90, 180, 270):
 * once when enabled, then whenever either changes.
 */
public abstract class DisplayOrientationDetector {
    private final OrientationEventListener orientationEventListener;
    private Display display;
    private int displayOrientation;
    private int deviceOrientation;

    public DisplayOrientationDetector(Context context) {
        orientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Readings taken before enable or after disable find no display and are dropped,
                // as are readings taken while the device lies flat.
                if (orientation == ORIENTATION_UNKNOWN || display == null) {
                    return;
                }
                // Nearest quarter turn, e.g. 50 gives 90 and 350 gives 0.
                int device = (orientation + 45) / 90 * 90 % 360;
                int rotation = toDegrees(display.getRotation());
                if (device != deviceOrientation || rotation != displayOrientation) {
                    dispatch(rotation, device);
                }
            }
        };
    }

    public void enable(Display display) {
        // Set before the sensor starts, so its first reading is not dropped; the report that
        // follows reuses the last device orientation, which is 0 before any reading.
        this.display = display;
        orientationEventListener.enable();
        dispatch(toDegrees(display.getRotation()), deviceOrientation);
    }

    public void disable() {
        orientationEventListener.disable();
        display = null;
    }

    private void dispatch(int displayOrientation, int deviceOrientation) {
        this.displayOrientation = displayOrientation;
        this.deviceOrientation = deviceOrientation;
        onDisplayOrDeviceOrientationChanged(displayOrientation, deviceOrientation);
    }

    private static int toDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public abstract void onDisplayOrDeviceOrientationChanged(int displayOrientation, int deviceOrientation);
}
