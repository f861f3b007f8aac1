/*
 * Holds typed references to the six TextViews of the about-screen layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree unattached, optionally add it to the
 * parent, and pass it to bind, which looks each child up by ID in turn. The first ID not found
 * stops the lookups and is reported by resource name in a NullPointerException, so a binding
 * exists only when all six views were found.
 */
package com.obralia.redchilly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralia.redchilly.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buildNo;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView deviceManu;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceOs;

  @NonNull
  public final TextView version;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView buildNo,
      @NonNull TextView contact, @NonNull TextView deviceManu, @NonNull TextView deviceName,
      @NonNull TextView deviceOs, @NonNull TextView version) {
    this.rootView = rootView;
    this.buildNo = buildNo;
    this.contact = contact;
    this.deviceManu = deviceManu;
    this.deviceName = deviceName;
    this.deviceOs = deviceOs;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself rather than
    // the parent, which bind needs; attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below.
    missingId: {
      id = R.id.build_no;
      TextView buildNo = ViewBindings.findChildViewById(rootView, id);
      if (buildNo == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.device_manu;
      TextView deviceManu = ViewBindings.findChildViewById(rootView, id);
      if (deviceManu == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_os;
      TextView deviceOs = ViewBindings.findChildViewById(rootView, id);
      if (deviceOs == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityAboutBinding((LinearLayout) rootView, buildNo, contact, deviceManu,
          deviceName, deviceOs, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
