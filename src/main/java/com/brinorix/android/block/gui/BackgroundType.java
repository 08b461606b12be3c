package com.brinorix.android.block.gui;

/**
 * Returned by GuiPiece.getBackgroundType. Null falls back to Blur.
 */
public enum BackgroundType {
    Blur,//背景图模糊
    Translucent,//半透明背景
    Transparent//不需要设置背景
}
