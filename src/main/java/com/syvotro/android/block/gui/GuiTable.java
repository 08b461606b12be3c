/*
 * Places a table's pieces on a single Android view group. Showing a piece creates its view on
 * first use and adds it, and hiding removes it. A move re-adds the view at the new index, so child
 * order follows piece order.
 */
package com.syvotro.android.block.gui;

import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Table;

public class GuiTable extends Table<GuiPiece> {

    private ViewGroup tableSurface;

    public GuiTable(ViewGroup tableSurface) {
        if (tableSurface != null) {
            this.tableSurface = tableSurface;
        } else {
            throw new IllegalArgumentException("GuiTable must have a surface view!");
        }
    }

    @Override
    protected void showPiece(GuiPiece piece) {
        // The view is created once and reused on later shows; a piece whose view is still null is
        // skipped.
        if (piece.getView() == null) {
            piece.onCreateView(tableSurface, tableSurface.getContext());
        }
        View pieceView = piece.getView();
        if (pieceView != null) {
            tableSurface.addView(pieceView);
        }
    }

    @Override
    protected void hidePiece(GuiPiece piece) {
        if (piece.getView() != null) {
            tableSurface.removeView(piece.getView());
        }
    }

    public ViewGroup getView() {
        return tableSurface;
    }

    @Override
    protected void onPieceMoved(GuiPiece piece, int nextPosition) {
        super.onPieceMoved(piece, nextPosition);
        View view = piece.getView();
        if (view != null && getView() != null) {
            // The view is removed first because addView throws when the view already has a parent.
            getView().removeView(view);
            getView().addView(view, nextPosition);
        }
    }
}
