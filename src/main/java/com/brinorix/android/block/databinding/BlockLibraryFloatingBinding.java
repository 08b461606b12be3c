/*
 * Binds the floating view layout to typed references for its three image buttons, desktop, helper
 * and switchDisplay, under a LinearLayout root. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an existing root straight to bind. bind
 * looks up each child by ID and returns a binding that holds them, or throws if any one is absent.
 */
package com.brinorix.android.block.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.block.R;

public final class BlockLibraryFloatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView desktop;

  @NonNull
  public final ImageView helper;

  @NonNull
  public final ImageView switchDisplay;

  private BlockLibraryFloatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView desktop,
      @NonNull ImageView helper, @NonNull ImageView switchDisplay) {
    this.rootView = rootView;
    this.desktop = desktop;
    this.helper = helper;
    this.switchDisplay = switchDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLibraryFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLibraryFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view as
    // the inflated LinearLayout, which bind casts; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.block_library_floating, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLibraryFloatingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its check, so after a break id names the first child not found;
    // e.g. if helper is absent, the message names R.id.helper and switchDisplay is never looked
    // up.
    missingId: {
      id = R.id.desktop;
      ImageView desktop = ViewBindings.findChildViewById(rootView, id);
      if (desktop == null) {
        break missingId;
      }

      id = R.id.helper;
      ImageView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.switch_display;
      ImageView switchDisplay = ViewBindings.findChildViewById(rootView, id);
      if (switchDisplay == null) {
        break missingId;
      }

      return new BlockLibraryFloatingBinding((LinearLayout) rootView, desktop, helper,
          switchDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
