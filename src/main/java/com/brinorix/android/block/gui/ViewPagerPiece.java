/*
 * Shows the pieces from getAdapterPieces in a ViewPager inflated from the library's binding. One
 * adapter is filled once in the constructor, attached when the view is created and cleared on
 * destroy.
 */
package com.brinorix.android.block.gui;

import android.content.Context;
import android.view.ViewGroup;

import com.brinorix.android.block.databinding.BlockLibraryViewPaperPieceBinding;

import java.util.List;

public abstract class ViewPagerPiece extends ViewPiece<BlockLibraryViewPaperPieceBinding> {
    private final GuiPieceViewPagerAdapter adapter;

    public ViewPagerPiece() {
        this.adapter = new GuiPieceViewPagerAdapter();
        // getAdapterPieces is called during construction, before the subclass's own field
        // initializers run, so implementations must not read their instance fields.
        this.adapter.addPieces(getAdapterPieces());
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        // Requires binding, so it runs only after super.onCreateView.
        binding.viewPager.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // The adapter is emptied before the superclass teardown runs.
        adapter.clear();
        super.onDestroy();
    }

    protected abstract List<GuiPiece> getAdapterPieces();

    @Override
    protected Class<BlockLibraryViewPaperPieceBinding> getBindingClass() {
        return BlockLibraryViewPaperPieceBinding.class;
    }

    @Override
    public boolean back() {
        return true;
    }
}
