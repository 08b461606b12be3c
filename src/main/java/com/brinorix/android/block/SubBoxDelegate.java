/*
 * Supplies a child Box and its Table to a Piece and is called back as the Piece creates the box
 * and attaches or removes its table; the callback bodies here are empty.
 */
package com.brinorix.android.block;

public abstract class SubBoxDelegate {

    public abstract Box createBox();

    /**
     * Called on the first onShown that finds the child Box without a Table; the Piece caches the
     * result and reuses it.
     */
    public abstract Table createTable(Piece ownerBlock);

    @OverridingMethodsMustInvokeSuper
    public void onBoxCreated(Box box) {
    }

    @OverridingMethodsMustInvokeSuper
    public void onBoxRemoved() {
    }

    @OverridingMethodsMustInvokeSuper
    public void onTableCreated(Table table) {
    }

    @OverridingMethodsMustInvokeSuper
    public void onTableRemoved() {
    }

}
