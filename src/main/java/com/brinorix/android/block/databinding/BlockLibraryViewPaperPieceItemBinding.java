/*
 * Binds the page item layout and exposes only its FrameLayout root, with no child fields. inflate
 * creates the layout and passes it to bind, which casts the root without any child lookup.
 */
package com.brinorix.android.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinorix.android.block.R;

public final class BlockLibraryViewPaperPieceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BlockLibraryViewPaperPieceItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLibraryViewPaperPieceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLibraryViewPaperPieceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; the root is added after inflation so that
    // the returned view stays the FrameLayout.
    View root = inflater.inflate(R.layout.block_library_view_paper_piece_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLibraryViewPaperPieceItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new BlockLibraryViewPaperPieceItemBinding((FrameLayout) rootView);
  }
}
