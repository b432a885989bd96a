/*
 * Holds typed references to the child views of the act_setting_security_layout resource, so
 * callers avoid repeated id lookups. inflate builds the view tree from that layout and passes its
 * root to bind. bind looks up twenty children by id and only constructs the object once every one
 * is found. The private constructor stores what bind found, and getRoot hands back the top
 * LinearLayout. A layout lacking any of the ids makes bind throw instead of returning a partly
 * filled object.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.SwitchView;
import com.chat.uikit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot.
 * Instances come only from bind, because the constructor is private.
 */
public final class ActSettingSecurityLayoutBinding implements ViewBinding {
  /**
   * This is the view bind was given, cast to LinearLayout. It stays private, so outside code
   * reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the child found under the id of the same name. bind builds an
   * instance only after all twenty lookups succeed, so none of them is null for the life of the
   * object.
   */
  @NonNull
  public final LinearLayout blackListLayout;

  @NonNull
  public final LinearLayout chatPwdLayout;

  @NonNull
  public final LinearLayout commonPrivacyLayout;

  @NonNull
  public final LinearLayout destroyAccountLayout;

  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final LinearLayout disableScreenshotLayout;

  @NonNull
  public final SwitchView disableScreenshotSwitch;

  @NonNull
  public final LinearLayout disconnectedScreenSaverLayout;

  @NonNull
  public final SwitchView disconnectedSwitch;

  @NonNull
  public final SwitchView idSwitch;

  @NonNull
  public final LinearLayout lockScreenPasswordLayout;

  @NonNull
  public final LinearLayout loginPwdLayout;

  @NonNull
  public final SwitchView phoneSwitch;

  /**
   * If the layout puts a view that is not a SmartRefreshLayout under this id, the assignment in
   * bind fails with ClassCastException rather than yielding null.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchIdTv;

  @NonNull
  public final LinearLayout searchWithPhoneLayout;

  @NonNull
  public final LinearLayout searchWithjyid;

  @NonNull
  public final SwitchView stealthSwitch;

  @NonNull
  public final TextView tvScreenLockStatus;

  @NonNull
  public final LinearLayout userStatusLayout;

  /**
   * The constructor does no checks of its own, so every argument must already be the matching
   * non-null child, as bind ensures.
   */
  private ActSettingSecurityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blackListLayout, @NonNull LinearLayout chatPwdLayout,
      @NonNull LinearLayout commonPrivacyLayout, @NonNull LinearLayout destroyAccountLayout,
      @NonNull LinearLayout deviceLayout, @NonNull LinearLayout disableScreenshotLayout,
      @NonNull SwitchView disableScreenshotSwitch,
      @NonNull LinearLayout disconnectedScreenSaverLayout, @NonNull SwitchView disconnectedSwitch,
      @NonNull SwitchView idSwitch, @NonNull LinearLayout lockScreenPasswordLayout,
      @NonNull LinearLayout loginPwdLayout, @NonNull SwitchView phoneSwitch,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView searchIdTv,
      @NonNull LinearLayout searchWithPhoneLayout, @NonNull LinearLayout searchWithjyid,
      @NonNull SwitchView stealthSwitch, @NonNull TextView tvScreenLockStatus,
      @NonNull LinearLayout userStatusLayout) {
    this.rootView = rootView;
    this.blackListLayout = blackListLayout;
    this.chatPwdLayout = chatPwdLayout;
    this.commonPrivacyLayout = commonPrivacyLayout;
    this.destroyAccountLayout = destroyAccountLayout;
    this.deviceLayout = deviceLayout;
    this.disableScreenshotLayout = disableScreenshotLayout;
    this.disableScreenshotSwitch = disableScreenshotSwitch;
    this.disconnectedScreenSaverLayout = disconnectedScreenSaverLayout;
    this.disconnectedSwitch = disconnectedSwitch;
    this.idSwitch = idSwitch;
    this.lockScreenPasswordLayout = lockScreenPasswordLayout;
    this.loginPwdLayout = loginPwdLayout;
    this.phoneSwitch = phoneSwitch;
    this.refreshLayout = refreshLayout;
    this.searchIdTv = searchIdTv;
    this.searchWithPhoneLayout = searchWithPhoneLayout;
    this.searchWithjyid = searchWithjyid;
    this.stealthSwitch = stealthSwitch;
    this.tvScreenLockStatus = tvScreenLockStatus;
    this.userStatusLayout = userStatusLayout;
  }

  /**
   * Returns the same LinearLayout reference on every call, namely the root that was inflated or
   * passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActSettingSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActSettingSecurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false here and done by hand below, so the returned view is always the layout's own
    // root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.act_setting_security_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, and ClassCastException if rootView
   * itself is not a LinearLayout.
   */
  @NonNull
  public static ActSettingSecurityLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // A failed lookup jumps past the return with id still holding the id that failed. Falling out
    // of this block is the only path to the throw.
    missingId: {
      // The lookups run in this order, so when several ids are missing the error names only the
      // earliest, for example blackListLayout before userStatusLayout. id is set before each
      // search so it always names the view being sought.
      id = R.id.blackListLayout;
      LinearLayout blackListLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackListLayout == null) {
        break missingId;
      }

      id = R.id.chatPwdLayout;
      LinearLayout chatPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatPwdLayout == null) {
        break missingId;
      }

      id = R.id.commonPrivacyLayout;
      LinearLayout commonPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.destroyAccountLayout;
      LinearLayout destroyAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (destroyAccountLayout == null) {
        break missingId;
      }

      id = R.id.deviceLayout;
      LinearLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.disableScreenshotLayout;
      LinearLayout disableScreenshotLayout = ViewBindings.findChildViewById(rootView, id);
      if (disableScreenshotLayout == null) {
        break missingId;
      }

      id = R.id.disableScreenshotSwitch;
      SwitchView disableScreenshotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disableScreenshotSwitch == null) {
        break missingId;
      }

      id = R.id.disconnectedScreenSaverLayout;
      LinearLayout disconnectedScreenSaverLayout = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedScreenSaverLayout == null) {
        break missingId;
      }

      id = R.id.disconnectedSwitch;
      SwitchView disconnectedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedSwitch == null) {
        break missingId;
      }

      id = R.id.idSwitch;
      SwitchView idSwitch = ViewBindings.findChildViewById(rootView, id);
      if (idSwitch == null) {
        break missingId;
      }

      id = R.id.lockScreenPasswordLayout;
      LinearLayout lockScreenPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockScreenPasswordLayout == null) {
        break missingId;
      }

      id = R.id.loginPwdLayout;
      LinearLayout loginPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdLayout == null) {
        break missingId;
      }

      id = R.id.phoneSwitch;
      SwitchView phoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (phoneSwitch == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchIdTv;
      TextView searchIdTv = ViewBindings.findChildViewById(rootView, id);
      if (searchIdTv == null) {
        break missingId;
      }

      id = R.id.searchWithPhoneLayout;
      LinearLayout searchWithPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchWithPhoneLayout == null) {
        break missingId;
      }

      id = R.id.searchWithjyid;
      LinearLayout searchWithjyid = ViewBindings.findChildViewById(rootView, id);
      if (searchWithjyid == null) {
        break missingId;
      }

      id = R.id.stealthSwitch;
      SwitchView stealthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stealthSwitch == null) {
        break missingId;
      }

      id = R.id.tvScreenLockStatus;
      TextView tvScreenLockStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenLockStatus == null) {
        break missingId;
      }

      id = R.id.userStatusLayout;
      LinearLayout userStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (userStatusLayout == null) {
        break missingId;
      }

      // This is reached only when all twenty lookups found a view. The root cast happens last,
      // after the child checks.
      return new ActSettingSecurityLayoutBinding((LinearLayout) rootView, blackListLayout,
          chatPwdLayout, commonPrivacyLayout, destroyAccountLayout, deviceLayout,
          disableScreenshotLayout, disableScreenshotSwitch, disconnectedScreenSaverLayout,
          disconnectedSwitch, idSwitch, lockScreenPasswordLayout, loginPwdLayout, phoneSwitch,
          refreshLayout, searchIdTv, searchWithPhoneLayout, searchWithjyid, stealthSwitch,
          tvScreenLockStatus, userStatusLayout);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block. The message is the fixed
    // prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
