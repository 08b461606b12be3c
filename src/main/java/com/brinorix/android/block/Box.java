/*
 * Keeps a stack of pieces, last one on top, and shows its top part on an attached Table. add and
 * remove change the stack inside Executors.tryUi and pair each non-exclusive piece with a
 * background piece placed just below it. They then call updateTable and tell the BoxOutputPorts,
 * and removal also fires the piece's ResultCallback once. Back-key and background-tap handling
 * close the top piece when its back() allows it, and lifecycle calls are passed on to the Table.
 */
package com.brinorix.android.block;

import android.content.Context;
import android.content.Intent;

import com.brinorix.android.activity.ActivityResultReceiver;
import com.brinorix.android.activity.singleton.Activities;
import com.brinorix.android.executor.singleton.Executors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * piece的容器
 *
 */
public class Box {

    /**
     * Bottom-to-top order, with a non-exclusive piece's background kept at the index just below
     * it. Copy-on-write, so iteration works on a snapshot while pieces are added or removed.
     */
    private final List<Piece> pieces = new CopyOnWriteArrayList<Piece>();

    /**
     * Holds a callback only for pieces added with a non-null one; the entry is removed when it
     * fires.
     */
    private final Map<Piece, ResultCallback<? extends Piece>> callbacks = new ConcurrentHashMap<Piece, ResultCallback<? extends Piece>>();

    private final List<BoxOutputPort> outputPorts = new CopyOnWriteArrayList<BoxOutputPort>();

    private Table table;
    private BackgroundProvider backgroundProvider;
    /**
     * Weak, so a child box does not keep its parent alive, and getParentBox returns null once the
     * parent is collected.
     */
    private WeakReference<Box> parentBox;
    private boolean finishing = false;

    public synchronized void add(final Piece piece) {
        add(piece, null);
    }

    public synchronized <T extends Piece> void add(final T piece, final ResultCallback<T> callback) {
        Executors.getInstance().tryUi(new Runnable() {

            @Override
            public void run() {
                if (!contains(piece)) {
                    if (!piece.isExclusive()) {
                        // backgroundProvider must be set before a non-exclusive piece is added,
                        // since it is called here without a null check. The background is pushed
                        // first so it ends up directly below the piece.
                        Piece backgroundPiece = backgroundProvider.createBackgroundForPiece(piece, Box.this);
                        addPieceToStacks(backgroundPiece, null);
                        backgroundPiece.setBox(Box.this);
                        backgroundPiece.onCreate();
                    }
                    addPieceToStacks(piece, callback);
                    piece.setBox(Box.this);
                    piece.onCreate();
                    updateTable();

                    notifyOutputPorts();
                } else {
                    // Already present: the piece moves to the top without calling onCreate again.
                    // Example: with [A, bgB, B, C], the background at idx-1 is moved first, giving
                    // [A, B, C, bgB], then B, giving [A, C, bgB, B].
                    int idx = pieces.indexOf(piece);
                    if (idx >= 0) {
                        // move the background piece to the top together with its piece
                        if (!piece.isExclusive() && idx > 0) {
                            addPieceToStacks(pieces.remove(idx - 1), null);
                        }
                        pieces.remove(piece);
                        addPieceToStacks(piece, callback);
                        updateTable();

                        notifyOutputPorts();
                    }
                }
            }
        });
    }

    private void addPieceToStacks(Piece piece, ResultCallback<? extends Piece> callback) {
        pieces.add(piece);
        if (callback != null) {
            callbacks.put(piece, callback);
        }
    }

    public void setBackgroundProvider(BackgroundProvider provider) {
        backgroundProvider = provider;
    }

    public synchronized void remove(Piece piece) {
        remove(piece, Result.CANCEL);
    }

    public void remove(final Piece piece, final Result result) {
        remove(piece, result, null);
    }

    public void remove(final Piece piece, final Result result, Object resultData) {
        remove(piece, result, resultData, true);
    }

    /**
     * When isListReverseOperate is false the table update is skipped, so a caller removing many
     * pieces can update once at the end. A piece not in the stack is ignored and gets no callback.
     */
    public void remove(final Piece piece, final Result result, Object resultData, boolean isListReverseOperate) {
        final Object finalResultData = resultData;
        Executors.getInstance().tryUi(new Runnable() {

            @Override
            public void run() {
                int idx = pieces.indexOf(piece);
                if (idx >= 0) {
                    // The piece at idx-1 is taken to be this piece's background and is destroyed
                    // with it; an exclusive piece or the bottom one has none.
                    if (!piece.isExclusive() && idx > 0) {
                        Piece backgroundPiece = pieces.remove(idx - 1);
                        backgroundPiece.onDestroy();
                        backgroundPiece.removeBox();
                    }

                    pieces.remove(piece);
                    if (!finishing) {
                        if (isListReverseOperate) {
                            updateTable();
                        }
                    }
                    // The callback fires last, after the piece is off the stack and destroyed and
                    // the ports are told, so it sees the box without the piece.
                    piece.onDestroy();
                    piece.removeBox();

                    notifyOutputPorts();

                    notifyCallbackResult(piece, result, finalResultData);
                }
            }
        });
    }

    private <T extends Piece> void notifyCallbackResult(Piece piece, Result result, Object data) {
        // Taking the callback out of the map before calling it means a piece's result is delivered
        // only once; a ResultDataCallback gets the data before onResult.
        if (callbacks.get(piece) != null) {
            ResultCallback<T> callback = (ResultCallback<T>) callbacks.remove(piece);
            if (callback instanceof ResultDataCallback) {
                ((ResultDataCallback) callback).setData(data);
            }
            callback.onResult(result, (T) piece);
        }
    }

    public boolean contains(Piece piece) {
        return pieces.contains(piece);
    }

    /**
     * Gives the distance from the top: with three pieces the top one gives 0 and the bottom one 2,
     * and a piece not in the stack gives 3, since indexOf returns -1.
     */
    public int orderOf(Piece piece) {
        return pieces.size() - pieces.indexOf(piece) - 1;
    }

    /**
     * Brings the table in line with findTopPieces. It first drops, from the end backwards, table
     * pieces no longer in that set, then inserts the missing ones at their index in it.
     */
    public void updateTable() {
        if (table != null) {
            List<Piece> topPieces = findTopPieces();
            List<Piece> tablePieces = table.getPieces();
            if (tablePieces.size() > 0) {
                for (int i = tablePieces.size() - 1; i >= 0; i--) {
                    Piece p = tablePieces.get(i);
                    if (!topPieces.contains(p)) {
                        table.remove(p);
                    }
                }
            }
            tablePieces = table.getPieces();
            for (int i = 0, size = topPieces.size(); i < size; i++) {
                Piece p = topPieces.get(i);
                if (!tablePieces.contains(p)) {
                    table.add(p, i);
                }
            }
        }
    }

    /**
     * Walks down from the top, stops after the first exclusive piece, then reverses to
     * bottom-to-top order. Example: [Z, A, bg, B], with A exclusive and bg and B not, gives [A,
     * bg, B], so Z leaves the table. With no exclusive piece, every piece is returned.
     */
    List<Piece> findTopPieces() {
        List<Piece> topPieces = new ArrayList<Piece>();
        List<Piece> pieces = getPieces();
        for (int i = pieces.size() - 1; i >= 0; i--) {
            Piece p = pieces.get(i);
            topPieces.add(p);
            if (p.isExclusive()) {
                break;
            }
        }
        Collections.reverse(topPieces);
        return topPieces;
    }

    /**
     * Returns the stack itself, not a copy, so changes made through it bypass add and remove.
     */
    public List<Piece> getPieces() {
        return pieces;
    }

    public Piece getTopPiece() {
        if (pieces != null && pieces.size() > 0) {
            return pieces.get(pieces.size() - 1);
        }
        return null;
    }

    /**
     * Unlike getTopPiece, looks only at what the table currently holds; returns null without a
     * table or with an empty one.
     */
    public Piece getTopPieceOnTable() {
        Table table = getTable();
        if (table != null) {
            List<Piece> piecesOnTable = table.getPieces();
            if (piecesOnTable != null && piecesOnTable.size() > 0) {
                return piecesOnTable.get(piecesOnTable.size() - 1);
            }
        }
        return null;
    }

    /**
     * Empties the table but keeps it attached, so a later updateTable fills it again.
     */
    public void removeTable() {
        if (table != null) {
            removePiecesFromTable(table);
        }
    }

    public Table getTable() {
        return table;
    }

    public void setTable(Table table) {
        if (this.table != null) {
            removePiecesFromTable(this.table);
        }
        this.table = table;
        updateTable();
    }

    public void removeAllPieces() {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                // Walks a snapshot of the stack, so the removals below do not upset the iteration.
                // Each removal skips its own table update, and one update follows the loop.
                Iterator<Piece> iterator = getPieces().iterator();
                while (iterator.hasNext()) {
                    remove(iterator.next(), Result.CANCEL, null, false);
                }
                updateTable();
            }
        });
    }

    public void addOutputPort(BoxOutputPort outputPort) {
        if (!outputPorts.contains(outputPort)) {
            outputPorts.add(outputPort);
        }
    }

    public void removeOutputPort(BoxOutputPort outputPort) {
        outputPorts.remove(outputPort);
    }

    private void removePiecesFromTable(Table table) {
        table.removeAllPieces();
    }

    private void notifyOutputPorts() {
        List<BoxOutputPort> list = new ArrayList<BoxOutputPort>(outputPorts);
        for (BoxOutputPort outputPort : list) {
            outputPort.onPiecesChanged(this);
        }
    }

    /**
     * Acts on the top of the whole stack, not the table, and removes that piece with Result.CANCEL
     * only if its back() returns true.
     */
    public void onClickBackground() {
        List<Piece> piecesOnTable = getPieces();
        if (piecesOnTable.size() > 0) {
            Piece piece = piecesOnTable.get(piecesOnTable.size() - 1);
            if (piece.back()) {
                remove(piece);
            }
        }
    }

    /**
     * Returns whether the back press was used. The top piece may consume it itself; otherwise it
     * is removed if back() allows. Returns false on an empty stack or a refusing piece, leaving
     * the press to the caller.
     */
    public boolean back() {
        List<Piece> piecesOnTable = getPieces();
        if (piecesOnTable.size() > 0) {
            Piece piece = piecesOnTable.get(piecesOnTable.size() - 1);
            if (piece.consumeBack()) {
                return true;
            }
            if (piece.back()) {
                remove(piece);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void startActivity(Intent intent) {
        Activities.getInstance().start(intent);
    }

    /**
     * Uses request code 0.
     */
    public void startActivityForResult(Intent intent, ActivityResultReceiver resultReceiver) {
        Activities.getInstance().startForResult(intent, 0, resultReceiver);
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultReceiver resultReceiver) {
        Activities.getInstance().startForResult(intent, requestCode, resultReceiver);
    }

    public ResultCallback<? extends Piece> getResultCallback(Piece p) {
        if (p != null) {
            return callbacks.get(p);
        }
        return null;
    }

    public void onPause() {
        if (getTable() != null) {
            getTable().onPause();
        }
    }

    public void onResume() {
        if (getTable() != null) {
            getTable().onResume();
        }
    }

    public void onDestroy() {
        // finishing makes removals skip their per-piece table update during teardown; the table is
        // told first, then all pieces are removed.
        this.finishing = true;
        if (getTable() != null) {
            getTable().onDestroy();
        }
        removeAllPieces();
        this.finishing = false;
    }

    public Box getParentBox() {
        return (parentBox != null) ? parentBox.get() : null;
    }

    public void setParentBox(Box parent) {
        this.parentBox = new WeakReference<Box>(parent);
    }

    /**
     * Follows parent links up to a box with no parent. Example: with C under B under A, C moves to
     * B, whose parent A has no parent, so A is returned; a box with no parent returns itself.
     */
    public Box getRootBox() {
        final Box parent = getParentBox();
        if (parent != null) {
            Box grandParent = parent.getParentBox();
            if (grandParent != null) {
                return parent.getRootBox();
            }
            return parent;
        }
        return this;
    }

    @Deprecated
    public void setMaxToast(int number) {

    }

    @Deprecated
    public void showToast(String msg) {

    }

    @Deprecated
    public void showToast(String msg, long delayMillis) {

    }

    public void showFloatingView(Context context) {

    }

    public void hideFloatingView() {

    }

    public void setFloatingViewListener(OnFloatingViewClickListener listener) {

    }

}
