/*
 * Chooses a background piece for each GuiPiece shown in a GuiBox. A piece's own getBackgroundPiece
 * result wins; otherwise its getBackgroundType picks blur, translucent or transparent, and a null
 * type falls back to blur. Each kind comes from a provider that is created on first use and kept
 * for later calls.
 */
package com.brinorix.android.block.gui;

import com.brinorix.android.block.BackgroundProvider;
import com.brinorix.android.block.Box;
import com.brinorix.android.block.Piece;

import java.util.concurrent.atomic.AtomicInteger;

public class CompositeBackgroundProvider implements BackgroundProvider {
  private BlurGuiBackgroundProvider blurGuiBackgroundProvider;
  private TranslucentGuiBackgroundProvider translucentGuiBackgroundProvider;
  private TransparentGuiBackgroundProvider transparentGuiBackgroundProvider;

  @Override
  public GuiPiece createBackgroundForPiece(Piece piece, Box box) {
    // Both casts throw ClassCastException unless piece is a GuiPiece and box is a GuiBox.
    GuiPiece guiPiece = (GuiPiece) piece;
    GuiBox guiBox = (GuiBox) box;
    GuiPiece pieceBackground = guiPiece.getBackgroundPiece(guiBox);
    if (pieceBackground != null) {
      return pieceBackground;
    }
    BackgroundType backgroundType = guiPiece.getBackgroundType(guiBox);
    // The null check comes first because a switch on a null enum throws NullPointerException.
    if (backgroundType != null) {
      switch (backgroundType) {

        case Blur:
          return createBlurBackground(piece, box);
        case Translucent:
          return createTranslucentBackground(piece, box);
        case Transparent:
          return createTransparentBackground(piece, box);
      }
    }
    return createBlurBackground(piece, box);

  }

  private GuiPiece createTransparentBackground(Piece piece, Box box) {
    if (transparentGuiBackgroundProvider == null) {
      transparentGuiBackgroundProvider = new TransparentGuiBackgroundProvider();
    }
    return transparentGuiBackgroundProvider.createBackgroundForPiece(piece, box);
  }

  private GuiPiece createTranslucentBackground(Piece piece, Box box) {
    if (translucentGuiBackgroundProvider == null) {
      translucentGuiBackgroundProvider = new TranslucentGuiBackgroundProvider();
    }
    return translucentGuiBackgroundProvider.createBackgroundForPiece(piece, box);
  }

  private GuiPiece createBlurBackground(Piece piece, Box box) {
    if (blurGuiBackgroundProvider == null) {
      // The table view captured here on first use is reused for every later blur background from
      // this provider, whichever box asks.
      blurGuiBackgroundProvider = new BlurGuiBackgroundProvider(new AtomicInteger(),
              ((GuiTable) box.getTable()).getView());
    }
    return (GuiPiece) blurGuiBackgroundProvider.createBackgroundForPiece(piece, box);
  }
}
