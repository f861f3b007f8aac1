/*
 * Binds the view_login_by_pin layout, exposing a login button, three text fields and a top image
 * alongside the LinearLayout root. inflate creates the tree and hands it to bind. bind looks up
 * each child in a fixed order and builds the binding only when all five are found. The first
 * lookup that returns null aborts with a NullPointerException naming that view's resource, so
 * later views are never checked.
 */
package com.obralia.redchilly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralia.redchilly.R;

public final class ViewLoginByPinBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button btnLogin;

  @NonNull public final EditText etOpcode;

  @NonNull public final EditText etPassword;

  @NonNull public final EditText etUsername;

  @NonNull public final ImageView imgLogoTop;

  private ViewLoginByPinBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etOpcode, @NonNull EditText etPassword, @NonNull EditText etUsername,
      @NonNull ImageView imgLogoTop) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etOpcode = etOpcode;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imgLogoTop = imgLogoTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginByPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginByPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent is used only for layout params and attachment is done
    // manually.
    View root = inflater.inflate(R.layout.view_login_by_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginByPinBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching. On a break, the id reported is that of the first
    // missing view, not the last one checked.
    missingId: {
      id = R.id.btn_login;
      // The casts assume the layout's views have these types; a mismatch throws ClassCastException
      // rather than the missing-view error.
      Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_opcode;
      EditText etOpcode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etOpcode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.img_logo_top;
      ImageView imgLogoTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogoTop == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must itself be a LinearLayout.
      return new ViewLoginByPinBinding((LinearLayout) rootView, btnLogin, etOpcode, etPassword,
          etUsername, imgLogoTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
