/*
 * Binds the toast item layout, whose root is itself a TextView, so the root and the toastName
 * field refer to the same view. inflate creates that layout and hands it to bind, which only casts
 * and does no child lookup, so a root of any other type fails with ClassCastException.
 */
package com.brinorix.android.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinorix.android.block.R;

public final class BlockLibraryToastPieceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView toastName;

  private BlockLibraryToastPieceBinding(@NonNull TextView rootView, @NonNull TextView toastName) {
    this.rootView = rootView;
    this.toastName = toastName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLibraryToastPieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLibraryToastPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the TextView as the returned view; with attachToParent true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.block_library_toast_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLibraryToastPieceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is needed because the layout's root is the name view, so toastName and
    // rootView end up as one object.
    TextView toastName = (TextView) rootView;

    return new BlockLibraryToastPieceBinding((TextView) rootView, toastName);
  }
}
