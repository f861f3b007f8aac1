package com.obralia.redchilly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralia.redchilly.R;

/**
 * Binding for activity_sign_up. The root is a LinearLayout, and all nine views below are required.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView backToLoginButton;

  @NonNull public final TextView errorResText;

  @NonNull public final EditText etPass1;

  @NonNull public final EditText etPass2;

  @NonNull public final EditText etUsername;

  @NonNull public final ImageView showPassBtn1;

  @NonNull public final ImageView showPassBtn2;

  @NonNull public final ProgressBar theProgressbar;

  @NonNull public final TextView verifyButton;

  private ActivitySignUpBinding(@NonNull LinearLayout rootView, @NonNull TextView backToLoginButton,
      @NonNull TextView errorResText, @NonNull EditText etPass1, @NonNull EditText etPass2,
      @NonNull EditText etUsername, @NonNull ImageView showPassBtn1,
      @NonNull ImageView showPassBtn2, @NonNull ProgressBar theProgressbar,
      @NonNull TextView verifyButton) {
    this.rootView = rootView;
    this.backToLoginButton = backToLoginButton;
    this.errorResText = errorResText;
    this.etPass1 = etPass1;
    this.etPass2 = etPass2;
    this.etUsername = etUsername;
    this.showPassBtn1 = showPassBtn1;
    this.showPassBtn2 = showPassBtn2;
    this.theProgressbar = theProgressbar;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
      parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backToLoginButton;
      TextView backToLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (backToLoginButton == null) {
        break missingId;
      }

      id = R.id.errorResText;
      TextView errorResText = ViewBindings.findChildViewById(rootView, id);
      if (errorResText == null) {
        break missingId;
      }

      id = R.id.et_pass1;
      EditText etPass1 = ViewBindings.findChildViewById(rootView, id);
      if (etPass1 == null) {
        break missingId;
      }

      id = R.id.et_pass2;
      EditText etPass2 = ViewBindings.findChildViewById(rootView, id);
      if (etPass2 == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.show_pass_btn1;
      ImageView showPassBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (showPassBtn1 == null) {
        break missingId;
      }

      id = R.id.show_pass_btn2;
      ImageView showPassBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (showPassBtn2 == null) {
        break missingId;
      }

      id = R.id.theProgressbar;
      ProgressBar theProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (theProgressbar == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      return new ActivitySignUpBinding((LinearLayout) rootView, backToLoginButton, errorResText,
          etPass1, etPass2, etUsername, showPassBtn1, showPassBtn2, theProgressbar, verifyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
