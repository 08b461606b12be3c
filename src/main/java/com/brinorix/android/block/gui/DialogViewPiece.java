/*
 * Gives ViewPiece subclasses tied to a ViewBinding type the same dialog behaviour: false from
 * back() and from isExclusive().
 */
package com.brinorix.android.block.gui;

import androidx.viewbinding.ViewBinding;

public abstract class DialogViewPiece<VB extends ViewBinding> extends ViewPiece<VB> {
  /**
   * Dialog界面禁止返回
   */
  @Override
  public boolean back() {
    return false;
  }

  @Override
  public boolean isExclusive() {
    return false;
  }
}
