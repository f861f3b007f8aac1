/*
 * Exposes the R.layout.item_ssl tree as typed fields: a RelativeLayout root with a LinearLayout
 * and two TextViews beneath it. Callers go through inflate or bind. bind checks three child IDs,
 * reuses the root as rlRootLayout, and throws a NullPointerException naming the first missing ID.
 */
package com.obralia.redchilly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralia.redchilly.R;

public final class ItemSslBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Same object as rootView, but public, whereas rootView is reachable only through getRoot.
   */
  @NonNull
  public final RelativeLayout rlRootLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemSslBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llRight,
      @NonNull RelativeLayout rlRootLayout, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.llRight = llRight;
    this.rlRootLayout = rlRootLayout;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSslBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSslBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ssl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSslBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // Taken from the root rather than looked up by ID, since the lookup helper searches only
      // below the root. A root that is not a RelativeLayout fails here with ClassCastException,
      // after ll_right has been found.
      RelativeLayout rlRootLayout = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts refer to the same view, so rlRootLayout and
      // getRoot() are identical in every constructed binding.
      return new ItemSslBinding((RelativeLayout) rootView, llRight, rlRootLayout, tvName, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
