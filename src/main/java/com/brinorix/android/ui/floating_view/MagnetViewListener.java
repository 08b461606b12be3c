/*
 * Callbacks that receive the magnet view when it is removed or clicked.
 */
package com.brinorix.android.ui.floating_view;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
