/*
 * Keeps an ordered stack of pieces with the last added on top. Membership, each piece's table
 * back-reference and its visibility callbacks stay in step: subclasses show or hide the view,
 * while add and remove call onShown or onHidden. A piece sits in at most one table, because add
 * first takes it out of its current one.
 */
package com.syvotro.android.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Table保证不会有多余的PieceView被添加到View上
 */
public abstract class Table<T extends Piece<T>> {
    private List<T> pieces = new ArrayList<>();

    public void add(T piece) {
        // A duplicate add is ignored. Otherwise the piece is removed from its old table, which
        // hides it there, before being shown here.
        if (!contains(piece)) {
            if (piece.getTable() != null) {
                piece.getTable().remove(piece);
            }
            pieces.add(piece);
            showPiece(piece);
            piece.onShown();
            piece.setTable(this);
        }
    }

    public void move(T piece, int newPlace) {
        // newPlace is the index after removal: [a, b, c] with move(a, 2) gives [b, c, a]. An index
        // past the end throws from ArrayList.add.
        int oldPlace = pieces.indexOf(piece);
        if (oldPlace == newPlace) {
            return;
        }
        if (contains(piece)) {
            pieces.remove(piece);
            pieces.add(newPlace, piece);
            onPieceMoved(piece, newPlace);
        }
    }

    protected void onPieceMoved(T piece, int newPlace) {

    }

    public boolean contains(T piece) {
        return pieces.contains(piece);
    }

    /**
     * 应该调用piece中的关联view的detachFromParent
     */
    public void remove(T piece) {
        boolean success = pieces.remove(piece);
        if (success) {
            hidePiece(piece);
            piece.onHidden();
            piece.removeTable();
        }
    }

    public int orderOf(T piece) {
        return pieces.indexOf(piece);
    }

    protected abstract void hidePiece(T piece);

    protected abstract void showPiece(T piece);

    public List<T> getPieces() {
        return Collections.unmodifiableList(new ArrayList<>(pieces));
    }

    public T getTopPiece() {
        if (pieces != null && pieces.size() > 0) {
            return pieces.get(pieces.size() - 1);
        }
        return null;
    }

    public void removeAllPieces() {
        // Iterates a snapshot from top to bottom, so remove can change the live list during the
        // loop.
        List<T> pieces = getPieces();
        ListIterator<T> iterator = pieces.listIterator(pieces.size());
        while (iterator.hasPrevious()) {
            T piece = iterator.previous();
            remove(piece);
        }
    }

    /**
     * Resends onShown to each piece from bottom to top, without calling showPiece or changing
     * membership.
     */
    public void onResume() {
        List<T> pieces = getPieces();
        for (T piece : pieces) {
            piece.onShown();
        }
    }

    public void onPause() {
        List<T> pieces = getPieces();
        for (T piece : pieces) {
            piece.onHidden();
        }
    }

    public void onDestroy() {
        removeAllPieces();
    }
}
