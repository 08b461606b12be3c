/*
 * Binds the view-pager piece layout: a ConstraintLayout root holding one ViewPager2 found by ID.
 * The inflate methods build the layout and pass it to bind, which finds the pager and returns the
 * binding, or throws NullPointerException naming the missing ID. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package com.brinorix.android.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brinorix.android.block.R;

public final class BlockLibraryViewPaperPieceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private BlockLibraryViewPaperPieceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLibraryViewPaperPieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLibraryViewPaperPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the ConstraintLayout as the returned view; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.block_library_view_paper_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLibraryViewPaperPieceBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the failed lookup, which the message below
    // resolves to its resource name, e.g. R.id.view_pager when no pager is found.
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new BlockLibraryViewPaperPieceBinding((ConstraintLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
