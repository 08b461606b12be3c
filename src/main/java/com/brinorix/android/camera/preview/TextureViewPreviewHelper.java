/*
 * Deprecated subclass of TextureViewPreview that adds no behavior; both constructors forward
 * unchanged to the matching TextureViewPreview constructors.
 */
package com.brinorix.android.camera.preview;

import android.view.TextureView;
import android.view.ViewGroup;

@Deprecated
public class TextureViewPreviewHelper extends TextureViewPreview {

    public TextureViewPreviewHelper(TextureView textureView) {
        super(textureView);
    }

    public TextureViewPreviewHelper(ViewGroup parent) {
        super(parent);
    }
}
