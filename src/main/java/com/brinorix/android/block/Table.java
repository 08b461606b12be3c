/*
 * Ordered container that shows pieces, with the last one on top. add, remove and removeAllPieces
 * are posted through Executors.tryUi and keep each piece's Table reference in step. add detaches
 * the piece from any previous Table, shows it, calls onShown and then records this Table; remove
 * undoes those steps. onResume and onPause replay onShown and onHidden on every piece without
 * showing or hiding it.
 */
package com.brinorix.android.block;

import com.brinorix.android.executor.singleton.Executors;

import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * piece的管理容器,不允许容纳同样的piece
 *
 */
public abstract class Table {


    /**
     * Copy-on-write, so iteration works on a snapshot and removeAllPieces can remove while
     * walking.
     */
    private final List<Piece> pieces = new CopyOnWriteArrayList<>();

    public void add(final Piece piece) {
        // The index is taken on the UI thread, when the add runs, not at call time.
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                add(piece, pieces.size());
            }
        });
    }

    /**
     * index must lie between 0 and the size at run time, else the insert throws
     * IndexOutOfBoundsException; a piece already present is ignored, so adding the same piece
     * twice leaves one entry.
     */
    public void add(final Piece piece, final int index) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                //同样的仅能加入一次
                if (!contains(piece)) {
                    //移除原来的piece
                    if (piece.getTable() != null) {
                        // Detaching from the previous Table also goes through tryUi.
                        piece.getTable().remove(piece);
                    }
                    pieces.add(index, piece);
                    showPiece(index, piece);
                    // setTable follows onShown, so during onShown getTable does not yet return
                    // this Table.
                    piece.onShown();
                    //设置新的来源table
                    piece.setTable(Table.this);
                }
            }
        });

    }


    public boolean contains(Piece piece) {
        return pieces.contains(piece);
    }


    public void remove(final Piece piece) {
        Executors.getInstance().tryUi(new Runnable() {

            @Override
            public void run() {
                // Only a piece actually present is hidden; removing an absent piece does nothing.
                if (pieces.remove(piece)) {
                    hidePiece(piece);
                    piece.onHidden();
                    piece.removeTable();
                }
            }
        });

    }

    public int orderOf(Piece piece) {
        return pieces.indexOf(piece);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Piece> getPieces() {
        return pieces;
    }

    public Piece getTopPiece() {
        if (pieces != null && pieces.size() > 0) {
            return pieces.get(pieces.size() - 1);
        } else {
            return null;
        }
    }

    public void removeAllPieces() {
        Executors.getInstance().tryUi(new Runnable() {

            @Override
            public void run() {
                List<Piece> pieces = getPieces();
                // Walks from the top down, so the topmost piece goes first; each remove is posted
                // again via tryUi.
                ListIterator<Piece> lit = pieces.listIterator(pieces.size());
                while (lit.hasPrevious()) {
                    Piece piece = lit.previous();
                    remove(piece);
                }
            }
        });
    }

    //显现
    protected abstract void showPiece(int index, Piece piece);

    //隐藏
    protected abstract void hidePiece(Piece piece);


    public void onResume() {
        for (Piece piece : getPieces()) {
            piece.onShown();
        }
    }

    public void onPause() {
        for (Piece piece : getPieces()) {
            piece.onHidden();
        }
    }

    public void onDestroy() {
        removeAllPieces();
    }
}
