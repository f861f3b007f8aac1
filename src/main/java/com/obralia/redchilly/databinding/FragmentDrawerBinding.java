/*
 * Holds the view tree inflated from R.layout.fragment_drawer and exposes its rows, icons, dividers
 * and text views as typed final fields. Callers either use an inflate overload, which inflates the
 * layout and hands the root to bind, or call bind on a tree they already have. bind looks up every
 * required child by ID in a fixed order and calls the private constructor only after all of them
 * are found, so a constructed instance never holds a null field. If any ID is absent it throws a
 * NullPointerException naming that resource instead of returning a partial binding.
 */
package com.obralia.redchilly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralia.redchilly.R;

public final class FragmentDrawerBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the passed view to RelativeLayout, so the
   * layout's top-level element must be one or binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field maps to one layout ID. The name is the ID with underscores removed and camel
   * case applied, so btn_copy gives btnCopy and ll_buy_online gives llBuyOnline. IDs already in
   * camel case, such as buyNowBtn, closView or imgCrown, keep their spelling.
   */
  @NonNull
  public final RelativeLayout btnCopy;

  @NonNull
  public final RelativeLayout btnDisclaimer;

  @NonNull
  public final RelativeLayout btnLogout;

  @NonNull
  public final RelativeLayout btnMail;

  @NonNull
  public final RelativeLayout btnPrivacy;

  @NonNull
  public final RelativeLayout btnSupport;

  /**
   * Declared as TextView, so the element carrying R.id.buyNowBtn must be a TextView or a subclass;
   * a Button also passes because it extends TextView.
   */
  @NonNull
  public final TextView buyNowBtn;

  @NonNull
  public final ConstraintLayout closView;

  @NonNull
  public final LinearLayout copyTopDivider;

  @NonNull
  public final LinearLayout disclaimerTopDivider;

  /**
   * divider and dividerUser are typed as plain View, so any widget class under the IDs divider and
   * divider_user satisfies them.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerUser;

  @NonNull
  public final ImageView imgCopy;

  @NonNull
  public final ImageView imgCrown;

  @NonNull
  public final ImageView imgDisclaimer;

  @NonNull
  public final ImageView imgLogout;

  @NonNull
  public final ImageView imgMail;

  @NonNull
  public final ImageView imgPrivacy;

  @NonNull
  public final RelativeLayout llBuyOnline;

  /**
   * Typed ImageView and bound to R.id.ll_close, unlike llBuyOnline and llUser, which are layouts.
   */
  @NonNull
  public final ImageView llClose;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final LinearLayout logoutTopDivider;

  @NonNull
  public final LinearLayout mailTopDivider;

  @NonNull
  public final RelativeLayout rlVersion;

  /**
   * The only ScrollView in the binding; the lookup finds it at any depth below the root, not only
   * among direct children.
   */
  @NonNull
  public final ScrollView scrollMenu;

  @NonNull
  public final ImageView supportImage;

  @NonNull
  public final LinearLayout supportTopDivider;

  @NonNull
  public final TextView tvExpireHint;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWebAddress;

  @NonNull
  public final LinearLayout userView;

  @NonNull
  public final LinearLayout webBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Many
   * neighbouring parameters share a type, so swapping two of them would still compile. The
   * argument order in bind must therefore match this list one for one.
   */
  private FragmentDrawerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnCopy,
      @NonNull RelativeLayout btnDisclaimer, @NonNull RelativeLayout btnLogout,
      @NonNull RelativeLayout btnMail, @NonNull RelativeLayout btnPrivacy,
      @NonNull RelativeLayout btnSupport, @NonNull TextView buyNowBtn,
      @NonNull ConstraintLayout closView, @NonNull LinearLayout copyTopDivider,
      @NonNull LinearLayout disclaimerTopDivider, @NonNull View divider,
      @NonNull View dividerUser, @NonNull ImageView imgCopy, @NonNull ImageView imgCrown,
      @NonNull ImageView imgDisclaimer, @NonNull ImageView imgLogout, @NonNull ImageView imgMail,
      @NonNull ImageView imgPrivacy, @NonNull RelativeLayout llBuyOnline,
      @NonNull ImageView llClose, @NonNull LinearLayout llUser,
      @NonNull LinearLayout logoutTopDivider, @NonNull LinearLayout mailTopDivider,
      @NonNull RelativeLayout rlVersion, @NonNull ScrollView scrollMenu,
      @NonNull ImageView supportImage, @NonNull LinearLayout supportTopDivider,
      @NonNull TextView tvExpireHint, @NonNull TextView tvExpiry, @NonNull TextView tvUserName,
      @NonNull TextView tvVersion, @NonNull TextView tvWebAddress, @NonNull LinearLayout userView,
      @NonNull LinearLayout webBtn) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDisclaimer = btnDisclaimer;
    this.btnLogout = btnLogout;
    this.btnMail = btnMail;
    this.btnPrivacy = btnPrivacy;
    this.btnSupport = btnSupport;
    this.buyNowBtn = buyNowBtn;
    this.closView = closView;
    this.copyTopDivider = copyTopDivider;
    this.disclaimerTopDivider = disclaimerTopDivider;
    this.divider = divider;
    this.dividerUser = dividerUser;
    this.imgCopy = imgCopy;
    this.imgCrown = imgCrown;
    this.imgDisclaimer = imgDisclaimer;
    this.imgLogout = imgLogout;
    this.imgMail = imgMail;
    this.imgPrivacy = imgPrivacy;
    this.llBuyOnline = llBuyOnline;
    this.llClose = llClose;
    this.llUser = llUser;
    this.logoutTopDivider = logoutTopDivider;
    this.mailTopDivider = mailTopDivider;
    this.rlVersion = rlVersion;
    this.scrollMenu = scrollMenu;
    this.supportImage = supportImage;
    this.supportTopDivider = supportTopDivider;
    this.tvExpireHint = tvExpireHint;
    this.tvExpiry = tvExpiry;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
    this.tvWebAddress = tvWebAddress;
    this.userView = userView;
    this.webBtn = webBtn;
  }

  /**
   * Returns the same RelativeLayout passed to bind, narrowed from the View return type of the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build params from;
   * the caller adds the returned root to a container itself.
   */
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build the root's layout params and, when attachToParent is true, as the
   * container the root is added to. attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so the inflater returns the layout root
    // rather than parent; bind needs that root for its cast and child lookups.
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child is reported only once the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches the layout. Each lookup searches the root's descendants
   * through ViewBindings.findChildViewById, and the result is cast to the local's declared type. A
   * view of the wrong class under a matching ID therefore throws ClassCastException rather than
   * being reported as missing.
   */
  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup so that, after a break, it holds the ID that failed. For
    // example, if btn_copy, btn_disclaimer and btn_logout are found but btn_mail is absent, the
    // block exits with id equal to R.id.btn_mail.
    missingId: {
      // Lookups follow the constructor's parameter order. When several views are missing, only the
      // first absent one in this order is reported.
      id = R.id.btn_copy;
      RelativeLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_disclaimer;
      RelativeLayout btnDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (btnDisclaimer == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      RelativeLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_mail;
      RelativeLayout btnMail = ViewBindings.findChildViewById(rootView, id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      RelativeLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_support;
      RelativeLayout btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.buyNowBtn;
      TextView buyNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyNowBtn == null) {
        break missingId;
      }

      id = R.id.closView;
      ConstraintLayout closView = ViewBindings.findChildViewById(rootView, id);
      if (closView == null) {
        break missingId;
      }

      id = R.id.copy_top_divider;
      LinearLayout copyTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (copyTopDivider == null) {
        break missingId;
      }

      id = R.id.disclaimer_top_divider;
      LinearLayout disclaimerTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTopDivider == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_user;
      View dividerUser = ViewBindings.findChildViewById(rootView, id);
      if (dividerUser == null) {
        break missingId;
      }

      id = R.id.imgCopy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.imgCrown;
      ImageView imgCrown = ViewBindings.findChildViewById(rootView, id);
      if (imgCrown == null) {
        break missingId;
      }

      id = R.id.imgDisclaimer;
      ImageView imgDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (imgDisclaimer == null) {
        break missingId;
      }

      id = R.id.imgLogout;
      ImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.imgMail;
      ImageView imgMail = ViewBindings.findChildViewById(rootView, id);
      if (imgMail == null) {
        break missingId;
      }

      id = R.id.imgPrivacy;
      ImageView imgPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_buy_online;
      RelativeLayout llBuyOnline = ViewBindings.findChildViewById(rootView, id);
      if (llBuyOnline == null) {
        break missingId;
      }

      id = R.id.ll_close;
      ImageView llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.logout_top_divider;
      LinearLayout logoutTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (logoutTopDivider == null) {
        break missingId;
      }

      id = R.id.mail_top_divider;
      LinearLayout mailTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (mailTopDivider == null) {
        break missingId;
      }

      id = R.id.rlVersion;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.scrollMenu;
      ScrollView scrollMenu = ViewBindings.findChildViewById(rootView, id);
      if (scrollMenu == null) {
        break missingId;
      }

      id = R.id.supportImage;
      ImageView supportImage = ViewBindings.findChildViewById(rootView, id);
      if (supportImage == null) {
        break missingId;
      }

      id = R.id.support_top_divider;
      LinearLayout supportTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (supportTopDivider == null) {
        break missingId;
      }

      id = R.id.tv_expire_hint;
      TextView tvExpireHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireHint == null) {
        break missingId;
      }

      id = R.id.tv_expiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_web_address;
      TextView tvWebAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvWebAddress == null) {
        break missingId;
      }

      id = R.id.userView;
      LinearLayout userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.webBtn;
      LinearLayout webBtn = ViewBindings.findChildViewById(rootView, id);
      if (webBtn == null) {
        break missingId;
      }

      // Reached only after all 34 lookups return non-null. The cast here is the only check on the
      // root's class, so a root that is not a RelativeLayout fails only after every child was
      // found.
      return new FragmentDrawerBinding((RelativeLayout) rootView, btnCopy, btnDisclaimer,
          btnLogout, btnMail, btnPrivacy, btnSupport, buyNowBtn, closView, copyTopDivider,
          disclaimerTopDivider, divider, dividerUser, imgCopy, imgCrown, imgDisclaimer, imgLogout,
          imgMail, imgPrivacy, llBuyOnline, llClose, llUser, logoutTopDivider, mailTopDivider,
          rlVersion, scrollMenu, supportImage, supportTopDivider, tvExpireHint, tvExpiry,
          tvUserName, tvVersion, tvWebAddress, userView, webBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends like ":id/btn_mail". It throws Resources.NotFoundException if the id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind see NullPointerException for any missing view; no partially filled binding
    // is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
