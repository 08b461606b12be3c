/*
 * Wraps the inflated boilerplate_activity layout, holding its ConstraintLayout root and two
 * FrameLayout children found by ID. Both inflate paths end in bind, which looks up each child
 * before building the instance, so a constructed binding never holds a missing view.
 */
package com.brinorix.android.boilerplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.boilerplate.R;

public final class BoilerplateActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout toastRootView;

  private BoilerplateActivityBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout rootView, @NonNull FrameLayout toastRootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.toastRootView = toastRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BoilerplateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoilerplateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so parent only supplies layout params
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.boilerplate_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoilerplateActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the absent view's ID, so
    // the exception names that view. For example, if root_view is found but toast_root_view is
    // not, id is R.id.toast_root_view.
    missingId: {
      id = R.id.root_view;
      FrameLayout rootViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootViewFrame == null) {
        break missingId;
      }

      id = R.id.toast_root_view;
      FrameLayout toastRootView = ViewBindings.findChildViewById(rootView, id);
      if (toastRootView == null) {
        break missingId;
      }

      return new BoilerplateActivityBinding((ConstraintLayout) rootView, rootViewFrame, toastRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
