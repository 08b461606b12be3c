/*
 * Told by Box, with the box itself, after each add or remove of a piece.
 */
package com.brinorix.android.block;

public interface BoxOutputPort {

    void onPiecesChanged(Box box);
}
