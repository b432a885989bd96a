/*
 * Wraps the inflated login screen layout so callers reach each of its named child views through
 * typed final fields instead of repeated lookups. A caller either inflates the layout through one
 * of the two inflate methods or passes an already-inflated root to bind, and both inflate paths
 * end in bind. bind looks up every required child by resource ID in a fixed order and stops at the
 * first one that is absent. If all are found, the private constructor stores the root and every
 * child; otherwise a NullPointerException naming that ID is thrown, so no instance is built with a
 * null field.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.CheckBox;
import com.chat.login.R;
import com.google.android.material.button.MaterialButton;

public final class ActLoginLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as mainView, because bind passes the cast root for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The base module's own CheckBox component, unlike userNamePwdCheckBox, which is the platform
   * android.widget.CheckBox and is written fully qualified to avoid the import clash.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout chooseCodeTv;

  @NonNull
  public final TextView codeLoginTv;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView forgetPwdTv;

  @NonNull
  public final LinearLayout llyLoginContent;

  @NonNull
  public final LinearLayout llyLoginPhoneCode;

  @NonNull
  public final LinearLayout llyThirdLoginTitle;

  @NonNull
  public final MaterialButton loginBtn;

  @NonNull
  public final TextView loginTitleTv;

  /**
   * Not found by ID: bind sets it to the root view itself.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView myTv;

  @NonNull
  public final FrameLayout otherView;

  @NonNull
  public final AppCompatEditText phoneEt;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView registerTv;

  @NonNull
  public final TextView userAgreementTv;

  @NonNull
  public final android.widget.CheckBox userNamePwdCheckBox;

  @NonNull
  public final AppCompatEditText userPwdEdt;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActLoginLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull LinearLayout chooseCodeTv, @NonNull TextView codeLoginTv, @NonNull TextView codeTv,
      @NonNull TextView forgetPwdTv, @NonNull LinearLayout llyLoginContent,
      @NonNull LinearLayout llyLoginPhoneCode, @NonNull LinearLayout llyThirdLoginTitle,
      @NonNull MaterialButton loginBtn, @NonNull TextView loginTitleTv,
      @NonNull RelativeLayout mainView, @NonNull TextView myTv, @NonNull FrameLayout otherView,
      @NonNull AppCompatEditText phoneEt, @NonNull TextView privacyPolicyTv,
      @NonNull TextView registerTv, @NonNull TextView userAgreementTv,
      @NonNull android.widget.CheckBox userNamePwdCheckBox, @NonNull AppCompatEditText userPwdEdt) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.chooseCodeTv = chooseCodeTv;
    this.codeLoginTv = codeLoginTv;
    this.codeTv = codeTv;
    this.forgetPwdTv = forgetPwdTv;
    this.llyLoginContent = llyLoginContent;
    this.llyLoginPhoneCode = llyLoginPhoneCode;
    this.llyThirdLoginTitle = llyThirdLoginTitle;
    this.loginBtn = loginBtn;
    this.loginTitleTv = loginTitleTv;
    this.mainView = mainView;
    this.myTv = myTv;
    this.otherView = otherView;
    this.phoneEt = phoneEt;
    this.privacyPolicyTv = privacyPolicyTv;
    this.registerTv = registerTv;
    this.userAgreementTv = userAgreementTv;
    this.userNamePwdCheckBox = userNamePwdCheckBox;
    this.userPwdEdt = userPwdEdt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-derived layout params and is left unattached
   * for the caller to place.
   */
  @NonNull
  public static ActLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own top view rather
    // than the parent, which is what bind needs; the parent is still passed so the root's layout
    // params are resolved against it.
    View root = inflater.inflate(R.layout.act_login_layout, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's top view rather than
    // at the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ViewBindings.findChildViewById call searches the root's descendants for one ID. The
   * lookup order decides which ID is reported when several are missing: if both codeTv and phoneEt
   * are absent, the error names codeTv because it is checked first.
   */
  @NonNull
  public static ActLoginLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the ID that failed.
    // Reaching the return at the end of the block means every lookup succeeded.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.chooseCodeTv;
      LinearLayout chooseCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseCodeTv == null) {
        break missingId;
      }

      id = R.id.codeLoginTv;
      TextView codeLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (codeLoginTv == null) {
        break missingId;
      }

      id = R.id.codeTv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.forgetPwdTv;
      TextView forgetPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdTv == null) {
        break missingId;
      }

      id = R.id.llyLoginContent;
      LinearLayout llyLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (llyLoginContent == null) {
        break missingId;
      }

      id = R.id.llyLoginPhoneCode;
      LinearLayout llyLoginPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (llyLoginPhoneCode == null) {
        break missingId;
      }

      id = R.id.llyThirdLoginTitle;
      LinearLayout llyThirdLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (llyThirdLoginTitle == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginTitleTv;
      TextView loginTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTv == null) {
        break missingId;
      }

      // There is no lookup or null check here, so a root that is not a RelativeLayout fails with a
      // ClassCastException instead of the missing-view error.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.myTv;
      TextView myTv = ViewBindings.findChildViewById(rootView, id);
      if (myTv == null) {
        break missingId;
      }

      id = R.id.otherView;
      FrameLayout otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      id = R.id.phoneEt;
      AppCompatEditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.registerTv;
      TextView registerTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTv == null) {
        break missingId;
      }

      id = R.id.userAgreementTv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      id = R.id.userNamePwdCheckBox;
      android.widget.CheckBox userNamePwdCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (userNamePwdCheckBox == null) {
        break missingId;
      }

      id = R.id.userPwdEdt;
      AppCompatEditText userPwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (userPwdEdt == null) {
        break missingId;
      }

      return new ActLoginLayoutBinding((RelativeLayout) rootView, checkbox, chooseCodeTv,
          codeLoginTv, codeTv, forgetPwdTv, llyLoginContent, llyLoginPhoneCode, llyThirdLoginTitle,
          loginBtn, loginTitleTv, mainView, myTv, otherView, phoneEt, privacyPolicyTv, registerTv,
          userAgreementTv, userNamePwdCheckBox, userPwdEdt);
    }
    // id is the last value assigned, which is the one whose lookup returned null. getResourceName
    // turns it into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
