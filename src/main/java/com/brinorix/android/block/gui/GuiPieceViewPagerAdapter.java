/*
 * Feeds a list of GuiPieces to a RecyclerView-based pager, one page per piece in list order. Each
 * page is a freshly inflated item layout, and binding hands the piece at that position to the
 * holder.
 */
package com.brinorix.android.block.gui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorix.android.block.R;

import java.util.ArrayList;
import java.util.List;

class GuiPieceViewPagerAdapter extends RecyclerView.Adapter<ViewPagerViewHolder> {
    /**
     * Pieces keep insertion order, which is also the page order; addPieces skips a null list.
     */
    private final List<GuiPiece> pieces = new ArrayList<>();

    public void addPiece(GuiPiece piece) {
        this.pieces.add(piece);
    }

    public void addPieces(List<GuiPiece> pieces) {
        if (pieces != null) {
            this.pieces.addAll(pieces);
        }
    }

    @Override
    public ViewPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since the RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.block_library_view_paper_piece_item, parent, false);
        return new ViewPagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewPagerViewHolder holder, int position) {
        GuiPiece piece = pieces.get(position);
        holder.bind(piece);
    }

    @Override
    public int getItemCount() {
        return pieces.size();
    }

    public void clear() {

    }
}
