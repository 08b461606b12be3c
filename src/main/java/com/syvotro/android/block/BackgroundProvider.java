/*
 * Supplies a Piece of type T each time get is called.
 */
package com.syvotro.android.block;

/**
 * 背景提供者，提供Box的background(bottom)Piece
 */
public interface BackgroundProvider<T extends Piece<T>> {
    T get();
}
