package com.brinorix.android.camera.util;

/**
 * A preview or picture size in pixels; 0 by 0 when none was found.
 */
public class CameraSize {
    public int width;
    public int height;

    public CameraSize() {
    }

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
