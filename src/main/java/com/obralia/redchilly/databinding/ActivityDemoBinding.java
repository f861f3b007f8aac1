/*
 * Holds typed references to the views of the demo-screen layout, whose root is a DrawerLayout.
 * inflate builds the tree unattached, adds it to the parent only when asked, and passes it to
 * bind. bind looks up 29 views by ID in the order the fields are declared and reuses the root as
 * drawerLayout. A view absent from the layout ends the lookups and surfaces as a
 * NullPointerException naming its resource, so a returned binding always has every field set.
 */
package com.obralia.redchilly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralia.redchilly.R;

public final class ActivityDemoBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; the public drawerLayout field points at this same
   * instance.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout bottomContent;

  @NonNull
  public final ImageView buyPremiumIcon;

  /**
   * Unlike every other public field, this one is not found by ID: bind fills it by casting the
   * root, so it can never be the view reported as absent.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout du;

  @NonNull
  public final RelativeLayout eti;

  @NonNull
  public final RelativeLayout etiPro;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final ImageView imgDownArrow;

  @NonNull
  public final ImageView imgDu;

  @NonNull
  public final ImageView imgDuBg;

  @NonNull
  public final ImageView imgEti;

  @NonNull
  public final ImageView imgEtiBg;

  @NonNull
  public final ImageView imgEtiPro;

  @NonNull
  public final ImageView imgEtiProBg;

  @NonNull
  public final ImageView imgUploadArrow;

  @NonNull
  public final RelativeLayout llMenu;

  @NonNull
  public final ImageView logoHeader;

  /**
   * Typed as a LinearLayout, so callers get no RadioGroup checked-state methods from this
   * reference.
   */
  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final RelativeLayout rlConnectedArea;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadText;

  @NonNull
  public final TextView tvDu;

  @NonNull
  public final TextView tvEti;

  @NonNull
  public final TextView tvEtiPro;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadText;

  @NonNull
  public final LinearLayout viewStat;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityDemoBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout bottomContent,
      @NonNull ImageView buyPremiumIcon, @NonNull DrawerLayout drawerLayout,
      @NonNull RelativeLayout du, @NonNull RelativeLayout eti, @NonNull RelativeLayout etiPro,
      @NonNull ImageView imgConnect, @NonNull ImageView imgDownArrow, @NonNull ImageView imgDu,
      @NonNull ImageView imgDuBg, @NonNull ImageView imgEti, @NonNull ImageView imgEtiBg,
      @NonNull ImageView imgEtiPro, @NonNull ImageView imgEtiProBg,
      @NonNull ImageView imgUploadArrow, @NonNull RelativeLayout llMenu,
      @NonNull ImageView logoHeader, @NonNull LinearLayout radioGroup,
      @NonNull RelativeLayout rlConnectedArea, @NonNull HorizontalScrollView scrollView,
      @NonNull RelativeLayout topPanel, @NonNull TextView tvDownload,
      @NonNull TextView tvDownloadText, @NonNull TextView tvDu, @NonNull TextView tvEti,
      @NonNull TextView tvEtiPro, @NonNull TextView tvStatus, @NonNull TextView tvUpload,
      @NonNull TextView tvUploadText, @NonNull LinearLayout viewStat) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.buyPremiumIcon = buyPremiumIcon;
    this.drawerLayout = drawerLayout;
    this.du = du;
    this.eti = eti;
    this.etiPro = etiPro;
    this.imgConnect = imgConnect;
    this.imgDownArrow = imgDownArrow;
    this.imgDu = imgDu;
    this.imgDuBg = imgDuBg;
    this.imgEti = imgEti;
    this.imgEtiBg = imgEtiBg;
    this.imgEtiPro = imgEtiPro;
    this.imgEtiProBg = imgEtiProBg;
    this.imgUploadArrow = imgUploadArrow;
    this.llMenu = llMenu;
    this.logoHeader = logoHeader;
    this.radioGroup = radioGroup;
    this.rlConnectedArea = rlConnectedArea;
    this.scrollView = scrollView;
    this.topPanel = topPanel;
    this.tvDownload = tvDownload;
    this.tvDownloadText = tvDownloadText;
    this.tvDu = tvDu;
    this.tvEti = tvEti;
    this.tvEtiPro = tvEtiPro;
    this.tvStatus = tvStatus;
    this.tvUpload = tvUpload;
    this.tvUploadText = tvUploadText;
    this.viewStat = viewStat;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the same DrawerLayout as drawerLayout, typed by the covariant override so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the DrawerLayout root, not the parent;
    // adding it by hand afterwards gives the same attachment while keeping that return value.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    // Passing true with a null parent fails here on addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups for freshly inflated and for existing views alike, so both entry
    // points share one failure path.
    return bind(root);
  }

  @NonNull
  public static ActivityDemoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block; only the path where all views are
    // found reaches the return inside it.
    missingId: {
      // Lookups run in field order, so when several views are absent the error names the earliest;
      // with both tv_status and view_stat absent, the message names tv_status.
      id = R.id.bottomContent;
      // findChildViewById returns null for an ID it cannot find rather than throwing, which the
      // null check after each lookup depends on.
      LinearLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.buyPremiumIcon;
      ImageView buyPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumIcon == null) {
        break missingId;
      }

      // The drawer is the root itself, so no lookup is needed; a root of any other type throws
      // ClassCastException here, before the remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.du;
      RelativeLayout du = ViewBindings.findChildViewById(rootView, id);
      if (du == null) {
        break missingId;
      }

      id = R.id.eti;
      RelativeLayout eti = ViewBindings.findChildViewById(rootView, id);
      if (eti == null) {
        break missingId;
      }

      id = R.id.eti_pro;
      RelativeLayout etiPro = ViewBindings.findChildViewById(rootView, id);
      if (etiPro == null) {
        break missingId;
      }

      id = R.id.img_connect;
      ImageView imgConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgConnect == null) {
        break missingId;
      }

      id = R.id.imgDownArrow;
      ImageView imgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDownArrow == null) {
        break missingId;
      }

      id = R.id.imgDu;
      ImageView imgDu = ViewBindings.findChildViewById(rootView, id);
      if (imgDu == null) {
        break missingId;
      }

      id = R.id.imgDuBg;
      ImageView imgDuBg = ViewBindings.findChildViewById(rootView, id);
      if (imgDuBg == null) {
        break missingId;
      }

      id = R.id.imgEti;
      ImageView imgEti = ViewBindings.findChildViewById(rootView, id);
      if (imgEti == null) {
        break missingId;
      }

      id = R.id.imgEtiBg;
      ImageView imgEtiBg = ViewBindings.findChildViewById(rootView, id);
      if (imgEtiBg == null) {
        break missingId;
      }

      id = R.id.imgEtiPro;
      ImageView imgEtiPro = ViewBindings.findChildViewById(rootView, id);
      if (imgEtiPro == null) {
        break missingId;
      }

      id = R.id.imgEtiProBg;
      ImageView imgEtiProBg = ViewBindings.findChildViewById(rootView, id);
      if (imgEtiProBg == null) {
        break missingId;
      }

      id = R.id.imgUploadArrow;
      ImageView imgUploadArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgUploadArrow == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      RelativeLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.logo_header;
      ImageView logoHeader = ViewBindings.findChildViewById(rootView, id);
      if (logoHeader == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      LinearLayout radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rl_connected_area;
      RelativeLayout rlConnectedArea = ViewBindings.findChildViewById(rootView, id);
      if (rlConnectedArea == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_text;
      TextView tvDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadText == null) {
        break missingId;
      }

      id = R.id.tv_du;
      TextView tvDu = ViewBindings.findChildViewById(rootView, id);
      if (tvDu == null) {
        break missingId;
      }

      id = R.id.tv_eti;
      TextView tvEti = ViewBindings.findChildViewById(rootView, id);
      if (tvEti == null) {
        break missingId;
      }

      id = R.id.tv_eti_pro;
      TextView tvEtiPro = ViewBindings.findChildViewById(rootView, id);
      if (tvEtiPro == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tv_upload_text;
      TextView tvUploadText = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadText == null) {
        break missingId;
      }

      id = R.id.view_stat;
      LinearLayout viewStat = ViewBindings.findChildViewById(rootView, id);
      if (viewStat == null) {
        break missingId;
      }

      // The root goes in twice, as the private root and as drawerLayout, which is how both refer
      // to one object.
      return new ActivityDemoBinding((DrawerLayout) rootView, bottomContent, buyPremiumIcon,
          drawerLayout, du, eti, etiPro, imgConnect, imgDownArrow, imgDu, imgDuBg, imgEti, imgEtiBg,
          imgEtiPro, imgEtiProBg, imgUploadArrow, llMenu, logoHeader, radioGroup, rlConnectedArea,
          scrollView, topPanel, tvDownload, tvDownloadText, tvDu, tvEti, tvEtiPro, tvStatus,
          tvUpload, tvUploadText, viewStat);
    }
    // getResourceName gives the full package:type/entry form, such as
    // com.obralia.redchilly:id/tv_status, which reads better than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and that name, so an absent tv_status reads "Missing
    // required view with ID: com.obralia.redchilly:id/tv_status".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
