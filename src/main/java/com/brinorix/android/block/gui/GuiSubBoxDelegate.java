/*
 * Buffers GUI pieces until a box exists, and builds a table from a container found inside an
 * injection piece. While the box is live, add puts pieces straight into it. Before the box is
 * created, or after it is removed, pieces wait in a pending list that onBoxCreated drains in
 * insertion order. On removal, the box's current pieces are copied back into that list so the next
 * box receives them again. createTable finds the container by the stored layout id and otherwise
 * falls back to the GuiPiece overload, which returns null unless a subclass overrides it.
 */
package com.brinorix.android.block.gui;

import android.view.ViewGroup;

import com.brinorix.android.block.Box;
import com.brinorix.android.block.OverridingMethodsMustInvokeSuper;
import com.brinorix.android.block.Piece;
import com.brinorix.android.block.SubBoxDelegate;
import com.brinorix.android.block.Table;

import java.util.ArrayList;
import java.util.List;

public class GuiSubBoxDelegate extends SubBoxDelegate {
    private int boxLayoutId;
    private Box box;
    private boolean boxRemoved;
    /**
     * Pieces waiting for the next box. add fills it while no live box exists, onBoxRemoved fills
     * it with the old box's pieces, and onBoxCreated empties it.
     */
    private final List<Piece> piecesToBeAdd;

    public GuiSubBoxDelegate(int boxLayoutId) {
        this.boxLayoutId = boxLayoutId;
        this.piecesToBeAdd = new ArrayList<>();
    }

    public GuiSubBoxDelegate() {
        this.piecesToBeAdd = new ArrayList<>();
    }

    @Override
    public Box createBox() {
        return new GuiBox();
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onBoxCreated(Box box) {
        super.onBoxCreated(box);
        this.box = box;
        if (piecesToBeAdd.size() > 0) {
            for (Piece p : piecesToBeAdd) {
                box.add(p);
            }
            piecesToBeAdd.clear();
        }
        boxRemoved = false;
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onBoxRemoved() {
        // Set before super.onBoxRemoved, so any add made during removal goes to the pending list
        // rather than the box being removed.
        boxRemoved = true;
        super.onBoxRemoved();
        // this.box keeps pointing at the removed box, so add depends on boxRemoved, not on a null
        // check, to stop adding to it.
        piecesToBeAdd.addAll(this.box.getPieces());
    }

    @Override
    public Table createTable(Piece injectionPiece) {
        GuiPiece ip = (GuiPiece) injectionPiece;
        ViewGroup v = (ViewGroup) ip.findViewById(boxLayoutId);
        if (v != null) {
            Box box = this.box;
            if (box != null) {
                box.setBackgroundProvider(new CompositeBackgroundProvider());
            }
            return new GuiTable(v);
        }
        // no container with boxLayoutId: let subclasses supply the table
        return createTable(ip);
    }

    public Table createTable(GuiPiece piece) {
        return null;
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onTableCreated(Table table) {
        super.onTableCreated(table);
    }

    @OverridingMethodsMustInvokeSuper
    @Override
    public void onTableRemoved() {
        super.onTableRemoved();
    }

    public void setBoxLayoutId(int boxLayoutId) {
        this.boxLayoutId = boxLayoutId;
    }

    public void add(GuiPiece piece) {
        if (box != null && !boxRemoved) {
            box.add(piece);
        } else {
            piecesToBeAdd.add(piece);
        }
    }
}
