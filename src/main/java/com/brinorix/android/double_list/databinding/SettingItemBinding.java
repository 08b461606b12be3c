/*
 * Binds the single text view of the setting_item layout, giving one binding per inflated row root.
 * inflate creates the layout and hands it to bind, while bind on its own wraps a root that already
 * exists. The root has to be a ConstraintLayout because bind casts it.
 */
package com.brinorix.android.double_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.double_list.R;

public final class SettingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView settingNameTextView;

  private SettingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView settingNameTextView) {
    this.rootView = rootView;
    this.settingNameTextView = settingNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView only when attachToParent is true; the parent still reaches the
   * inflater so the row gets layout params that suit it.
   */
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when setting_name_text_view is found under the root; otherwise it
   * throws a NullPointerException naming that id's resource name.
   */
  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.setting_name_text_view;
      TextView settingNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingNameTextView == null) {
        break missingId;
      }

      return new SettingItemBinding((ConstraintLayout) rootView, settingNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
