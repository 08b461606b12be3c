/*
 * Screen piece that inflates the loading_dialog layout with a progress bar. It reports itself as
 * not exclusive and returns false from back(), unlike BackBaseView, whose back() returns true.
 */
package com.syvotro.android.provider;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.syvotro.android.block.gui.GuiPiece;

public class LoadingDialog extends GuiPiece {

    private ProgressBar mProgressBar;

    @Override
    public int layout() {
        return R.layout.loading_dialog;
    }

    @Override
    public void onCreateView(ViewGroup root, Context context) {
        super.onCreateView(root, context);
        mProgressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public boolean back() {
        return false;
    }

    /**
     * onShown and onHidden only delegate to GuiPiece.
     */
    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }
}
