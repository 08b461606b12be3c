package com.brinorix.android.mini_app_js_plugin_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinorix.android.keyboard_view.keyboard_edittext.KeyboardEditText;
import com.brinorix.android.mini_app_js_plugin_manager.R;
import com.brinorix.android.ui.widget.BackView;
import com.brinorix.android.ui.widget.ConfirmButton;

/**
 * View binding for the IP/port input layout. The back, connect, inputIp and inputPort views are
 * all required, and bind fails if any of them is absent.
 */
public final class MiniAppJsPluginManagerIpPortPieceBinding implements ViewBinding {
  public final BackView back;

  public final ConfirmButton connect;

  public final KeyboardEditText inputIp;

  public final KeyboardEditText inputPort;

  private final LinearLayout rootView;

  private MiniAppJsPluginManagerIpPortPieceBinding(LinearLayout rootView, BackView back,
      ConfirmButton connect, KeyboardEditText inputIp, KeyboardEditText inputPort) {
    this.rootView = rootView;
    this.back = back;
    this.connect = connect;
    this.inputIp = inputIp;
    this.inputPort = inputPort;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The inflater.
   * @return The mini app js plugin manager ip port piece binding.
   */
  public static MiniAppJsPluginManagerIpPortPieceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   *
   * @param inflater The inflater.
   * @param parent The parent.
   * @param attachToParent The attach to parent.
   * @return The mini app js plugin manager ip port piece binding.
   */
  public static MiniAppJsPluginManagerIpPortPieceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout parameters. The root is attached by the addView
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mini_app_js_plugin_manager_ip_port_piece, parent, false);
    if(attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the child views of the given root view.
   *
   * @param rootView The root view.
   * @return The mini app js plugin manager ip port piece binding.
   */
  public static MiniAppJsPluginManagerIpPortPieceBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break reports the first missing view.
    missingId: {
      id = R.id.back;
      BackView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.connect;
      ConfirmButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.input_ip;
      KeyboardEditText inputIp = ViewBindings.findChildViewById(rootView, id);
      if (inputIp == null) {
        break missingId;
      }

      id = R.id.input_port;
      KeyboardEditText inputPort = ViewBindings.findChildViewById(rootView, id);
      if (inputPort == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new MiniAppJsPluginManagerIpPortPieceBinding((LinearLayout) rootView, back, connect,
          inputIp, inputPort);
    }
    // The resource name makes the exception message readable instead of showing a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
