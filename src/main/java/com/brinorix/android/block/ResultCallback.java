/*
 * Receives how a piece finished, together with that piece.
 */
package com.brinorix.android.block;

public interface ResultCallback<T extends Piece> {
    void onResult(Result result, T block);
}
