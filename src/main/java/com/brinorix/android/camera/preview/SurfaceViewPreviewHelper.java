/*
 * Deprecated subclass that only forwards the parent ViewGroup to SurfaceViewPreview.
 */
package com.brinorix.android.camera.preview;

import android.view.ViewGroup;

@Deprecated
public class SurfaceViewPreviewHelper extends SurfaceViewPreview {

    public SurfaceViewPreviewHelper(ViewGroup parent) {
        super(parent);
    }
}
