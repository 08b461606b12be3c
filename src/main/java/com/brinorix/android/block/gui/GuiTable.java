/*
 * Hosts piece views inside a caller-supplied root ViewGroup through two full-size FrameLayouts,
 * each created lazily: a piece layout placed beneath the root's existing children and a top layout
 * placed above them. showPiece and hidePiece run their view work through
 * Executors.getInstance().tryUi. On first show they create the piece's view, and on every show
 * they detach it from any former parent before adding it at the requested position. removeRootView
 * and setRootView take both layouts off a root or put them onto one, so the piece views already
 * added move with them to a new container.
 */
package com.brinorix.android.block.gui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinorix.android.block.Piece;
import com.brinorix.android.block.Table;
import com.brinorix.android.executor.singleton.Executors;

public class GuiTable extends Table {
    /**
     * Null when the no-arg constructor is used or after removeRootView. getView and getTopView
     * then create nothing and return whatever layout already exists, or null.
     */
    private ViewGroup rootView;

    private FrameLayout pieceLayout;

    private FrameLayout topLayout;

    public GuiTable() {
    }

    public GuiTable(ViewGroup rootView) {
        if (rootView == null) {
            throw new IllegalArgumentException("GuiTable must have a surface view!");
        } else {
            this.rootView = rootView;
        }
    }

    @Override
    protected void showPiece(int position, Piece piece) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = getView();
                if (parent != null) {
                    // A piece's view is created once; later shows reuse the same view object.
                    if (((GuiPiece) piece).getView() == null) {
                        ((GuiPiece) piece).onCreateView(parent, parent.getContext());
                    }
                    View view = ((GuiPiece) piece).getView();
                    if (view != null) {
                        // A View can have only one parent, and addView throws
                        // IllegalStateException for a view still attached elsewhere, so it is
                        // detached first.
                        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        parent.addView(view, position);
                    }
                }
            }
        });

    }

    @Override
    protected void hidePiece(Piece piece) {
        Executors.getInstance().tryUi(new Runnable() {
            @Override
            public void run() {
                if (((GuiPiece) piece).getView() != null) {
                    ViewGroup parent = getView();
                    if (parent != null) {
                        parent.removeView(((GuiPiece) piece).getView());
                    }
                }
            }
        });
    }

    public ViewGroup getView() {
        if (pieceLayout == null) {
            if (rootView != null) {
                pieceLayout = new FrameLayout(rootView.getContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pieceLayout.setLayoutParams(lp);
                // Both branches leave the piece layout as the root's bottom child. For example, a
                // root with two children gets it at index 0, and the others shift to 1 and 2.
                if (rootView.getChildCount() == 0) {
                    rootView.addView(pieceLayout);
                } else {
                    rootView.addView(pieceLayout, 0);
                }
            }
        }
        return pieceLayout;
    }

    public ViewGroup getTopView() {
        if (topLayout == null && rootView != null) {
            topLayout = new FrameLayout(rootView.getContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            topLayout.setLayoutParams(lp);
            rootView.addView(topLayout);
            // Keeps the top layout in the last child slot, drawn above the piece layout and any
            // other siblings.
            rootView.bringChildToFront(topLayout);
        }
        return topLayout;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public ViewGroup removeRootView() {
        if (rootView != null) {
            if (pieceLayout != null) {
                rootView.removeView(pieceLayout);
            }
            if (topLayout != null) {
                rootView.removeView(topLayout);
            }
        }
        // Both layouts are kept after removal, so a later setRootView can reattach them to another
        // root along with their piece views.
        ViewGroup ret = rootView;
        rootView = null;
        return ret;
    }

    public void setRootView(ViewGroup view) {
        // Passing the current root again returns early, so the layouts are not removed and
        // re-added to the same parent.
        if (rootView != null && view != null && rootView.equals(view)) {
            return;
        }
        if (rootView != null) {
            if (pieceLayout != null) {
                rootView.removeView(pieceLayout);
            }
            if (topLayout != null) {
                rootView.removeView(topLayout);
            }
        }
        rootView = view;
        if (rootView != null) {
            if (pieceLayout != null) {
                // Reattached layouts are appended to the end, above any children the new root
                // already has, unlike getView, which inserts its new layout at index 0.
                rootView.addView(pieceLayout);
            }
            if (topLayout != null) {
                rootView.addView(topLayout);
            }
        }
    }
}
