/*
 * Holds typed references to the seven views of the forgot-password layout, whose root is a
 * ConstraintLayout: an EditText, a ProgressBar and five TextViews. inflate creates the tree
 * detached, attaches it to the parent only on request, and hands it to bind, which finds each view
 * by ID. The first absent ID throws a NullPointerException naming it.
 */
package com.obralia.redchilly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralia.redchilly.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backToLoginButton;

  @NonNull
  public final TextView errorResText;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProgressBar theProgressbar;

  @NonNull
  public final TextView theTitle;

  @NonNull
  public final TextView verifyButton;

  /**
   * Private, so the only way to get an instance is through bind with all seven views found.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backToLoginButton, @NonNull TextView errorResText,
      @NonNull EditText etUsername, @NonNull TextView subtitleText,
      @NonNull ProgressBar theProgressbar, @NonNull TextView theTitle,
      @NonNull TextView verifyButton) {
    this.rootView = rootView;
    this.backToLoginButton = backToLoginButton;
    this.errorResText = errorResText;
    this.etUsername = etUsername;
    this.subtitleText = subtitleText;
    this.theProgressbar = theProgressbar;
    this.theTitle = theTitle;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the ConstraintLayout root because attachToRoot is false; the addView below
    // attaches it by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path can name whichever view was not found.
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

      id = R.id.et_username;
      // The lookup's generic result is cast to the declared EditText, so a view of another type
      // under this ID throws ClassCastException instead of taking the absent-view path.
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.theProgressbar;
      ProgressBar theProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (theProgressbar == null) {
        break missingId;
      }

      id = R.id.theTitle;
      TextView theTitle = ViewBindings.findChildViewById(rootView, id);
      if (theTitle == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // Only reached once every lookup in the block succeeded; the cast requires the layout root
      // to be a ConstraintLayout.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, backToLoginButton,
          errorResText, etUsername, subtitleText, theProgressbar, theTitle, verifyButton);
    }
    // The error is built from the resource name, so an absent verifyButton gives "Missing required
    // view with ID: com.obralia.redchilly:id/verifyButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
