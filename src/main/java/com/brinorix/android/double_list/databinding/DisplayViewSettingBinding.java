/*
 * Binds the views of the display_view_setting layout to typed fields, so callers reach the back
 * button, the two frame containers, the settings list and the title views without repeated id
 * lookups. Callers either inflate the layout with one of the inflate methods or pass an already
 * inflated root to bind. Both routes end in bind, which resolves every child id and builds the
 * instance only when all six are found. The root must be a ConstraintLayout, because bind casts it
 * to one.
 */
package com.brinorix.android.double_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.double_list.R;
import com.brinorix.android.ui.widget.BackView;

public final class DisplayViewSettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot, kept private, while the child views are public final fields fixed
   * once bind succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackView backButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout homePageChildDisplayViewContainer;

  @NonNull
  public final RecyclerView settingRecyclerView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView titleTextView;

  private DisplayViewSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackView backButton, @NonNull FrameLayout container,
      @NonNull FrameLayout homePageChildDisplayViewContainer, @NonNull RecyclerView settingRecyclerView,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.homePageChildDisplayViewContainer = homePageChildDisplayViewContainer;
    this.settingRecyclerView = settingRecyclerView;
    this.titleContainer = titleContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * to anything.
   */
  @NonNull
  public static DisplayViewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching layout params; attaching happens
   * here through addView when attachToParent is true, and bind then resolves the children of the
   * new root.
   */
  @NonNull
  public static DisplayViewSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.display_view_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id in a fixed order. For example, if title_container is absent, the
   * block exits with id set to R.id.title_container, and the thrown NullPointerException carries
   * that id's full resource name. A root that is not a ConstraintLayout fails at the cast instead.
   */
  @NonNull
  public static DisplayViewSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      BackView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.home_page_child_display_view_container;
      FrameLayout homePageChildDisplayViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (homePageChildDisplayViewContainer == null) {
        break missingId;
      }

      id = R.id.setting_recycler_view;
      RecyclerView settingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DisplayViewSettingBinding((ConstraintLayout) rootView, backButton, container,
          homePageChildDisplayViewContainer, settingRecyclerView, titleContainer, titleTextView);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
