/*
 * Supplies the piece that Box places directly beneath each non-exclusive piece it adds.
 */
package com.brinorix.android.block;

/**
 * piece的背景提供者
 */
public interface BackgroundProvider {

    Piece createBackgroundForPiece(Piece backPiece, Box box);
}
