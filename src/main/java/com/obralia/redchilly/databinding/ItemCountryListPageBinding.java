/*
 * Exposes the R.layout.item_country_list_page tree, whose root is a RelativeLayout, as fields for
 * two ImageViews, a LinearLayout and a TextView, plus the root again as rlCountry. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the four child IDs, reuses
 * the root for rlCountry, and then constructs the binding. A missing child ID ends in a
 * NullPointerException naming it.
 */
package com.obralia.redchilly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralia.redchilly.R;

public final class ItemCountryListPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgConnectedState;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final LinearLayout llImg;

  /**
   * Holds the same object as the private rootView, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout rlCountry;

  @NonNull
  public final TextView tvCountryName;

  private ItemCountryListPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgConnectedState, @NonNull ImageView imgFlag,
      @NonNull LinearLayout llImg, @NonNull RelativeLayout rlCountry,
      @NonNull TextView tvCountryName) {
    this.rootView = rootView;
    this.imgConnectedState = imgConnectedState;
    this.imgFlag = imgFlag;
    this.llImg = llImg;
    this.rlCountry = rlCountry;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root itself, which bind needs. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_country_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryListPageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.imgConnectedState;
      ImageView imgConnectedState = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectedState == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.llImg;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      // The root is not looked up by ID because ViewBindings.findChildViewById searches only below
      // rootView and would never find the root itself. The cast assumes a RelativeLayout root and
      // throws ClassCastException otherwise, before tvCountryName is checked.
      RelativeLayout rlCountry = (RelativeLayout) rootView;

      id = R.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      return new ItemCountryListPageBinding((RelativeLayout) rootView, imgConnectedState, imgFlag,
          llImg, rlCountry, tvCountryName);
    }
    // The reported name is the first failed ID in lookup order. rlCountry can never appear here,
    // since it is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
