/*
 * Screen orientations that WebViewPiece.layout maps to distinct layout resources.
 */
package com.brinorix.android.mini_app;

public enum Orientation {
    Landscape, Portrait, LandscapePortrait
}
