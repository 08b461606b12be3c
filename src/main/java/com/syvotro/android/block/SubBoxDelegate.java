/*
 * Factory and hook set for one named sub-box of a Piece.
 */
package com.syvotro.android.block;

/**
 * 子盒子的委托人，
 * Piece中在onCreate方法中会调用onBoxCreated，
 * Piece在onDestroy中会将盒子清除，
 * Piece在onShown方法中会调用onTableCreated，
 * Piece在onHidden中会将Table清除。
 * 不能手动将Table或者Box设置为null。
 */
public abstract class SubBoxDelegate<T extends Piece<T>> {
    /**
     * Returning null leaves that id without a sub-box, so onBoxCreated and all later table
     * handling are skipped for it.
     */
    public Box<T> createBox() {
        return new Box<T>();
    }

    public abstract void onBoxCreated(Box<T> box);

    public abstract Table<T> createTable(T parent);

    public void onTableCreated(Table<T> table) {

    }

    public void onBoxRemoved() {
    }
}
