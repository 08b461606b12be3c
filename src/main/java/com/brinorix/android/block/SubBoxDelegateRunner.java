/*
 * Callback that Piece applies to each declared child id and its delegate.
 */
package com.brinorix.android.block;

public interface SubBoxDelegateRunner {
    void run(String subBoxId, SubBoxDelegate delegate);
}
