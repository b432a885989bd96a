/*
 * Wraps the inflated registration screen layout so callers reach its named child views through
 * typed final fields. Both inflate methods inflate the layout and hand the root to bind, and
 * callers holding an already-inflated root can call bind directly. bind finds each required child
 * by resource ID in a fixed order and stops at the first missing one. Only when every child is
 * found does the private constructor store the root and all children. Otherwise a
 * NullPointerException naming the missing ID is thrown, so no instance holds a null field. The
 * root must be a ScrollView, since bind casts it to one.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.CheckBox;
import com.chat.login.R;
import com.google.android.material.button.MaterialButton;

public final class ActRegisterLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike mainView, it is the cast root passed into bind, not a child found
   * by ID.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The base module's CheckBox component, while regPhoneCheckBox is the platform
   * android.widget.CheckBox and is written fully qualified to keep the two types apart.
   */
  @NonNull
  public final CheckBox authCheckBox;

  @NonNull
  public final LinearLayout chooseCodeTv;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final AppCompatEditText inviteCodeEt;

  @NonNull
  public final FrameLayout inviteCodeLay;

  @NonNull
  public final TextView loginTv;

  /**
   * Here mainView is a LinearLayout found inside the ScrollView root, so it is a different view
   * from getRoot(); in ActLoginLayoutBinding mainView is the root itself.
   */
  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView myTv;

  @NonNull
  public final FrameLayout otherView;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final android.widget.CheckBox regPhoneCheckBox;

  @NonNull
  public final AppCompatEditText regPhoneCodeEt;

  @NonNull
  public final AppCompatEditText regPhoneEt;

  @NonNull
  public final MaterialButton regPhoneGetVCodeBtn;

  @NonNull
  public final AppCompatEditText regPhonePwdEt;

  @NonNull
  public final TextView registerAppTv;

  @NonNull
  public final AppCompatImageView registerBackIv;

  @NonNull
  public final MaterialButton registerBtn;

  @NonNull
  public final LinearLayout registerHeadLayout;

  @NonNull
  public final LinearLayout registerPhoneLay;

  @NonNull
  public final TextView userAgreementTv;

  /**
   * Private, so the only way to obtain an instance is bind, which checks each argument for null
   * before calling this.
   */
  private ActRegisterLayoutBinding(@NonNull ScrollView rootView, @NonNull CheckBox authCheckBox,
      @NonNull LinearLayout chooseCodeTv, @NonNull TextView codeTv,
      @NonNull AppCompatEditText inviteCodeEt, @NonNull FrameLayout inviteCodeLay,
      @NonNull TextView loginTv, @NonNull LinearLayout mainView, @NonNull TextView myTv,
      @NonNull FrameLayout otherView, @NonNull TextView privacyPolicyTv,
      @NonNull android.widget.CheckBox regPhoneCheckBox, @NonNull AppCompatEditText regPhoneCodeEt,
      @NonNull AppCompatEditText regPhoneEt, @NonNull MaterialButton regPhoneGetVCodeBtn,
      @NonNull AppCompatEditText regPhonePwdEt, @NonNull TextView registerAppTv,
      @NonNull AppCompatImageView registerBackIv, @NonNull MaterialButton registerBtn,
      @NonNull LinearLayout registerHeadLayout, @NonNull LinearLayout registerPhoneLay,
      @NonNull TextView userAgreementTv) {
    this.rootView = rootView;
    this.authCheckBox = authCheckBox;
    this.chooseCodeTv = chooseCodeTv;
    this.codeTv = codeTv;
    this.inviteCodeEt = inviteCodeEt;
    this.inviteCodeLay = inviteCodeLay;
    this.loginTv = loginTv;
    this.mainView = mainView;
    this.myTv = myTv;
    this.otherView = otherView;
    this.privacyPolicyTv = privacyPolicyTv;
    this.regPhoneCheckBox = regPhoneCheckBox;
    this.regPhoneCodeEt = regPhoneCodeEt;
    this.regPhoneEt = regPhoneEt;
    this.regPhoneGetVCodeBtn = regPhoneGetVCodeBtn;
    this.regPhonePwdEt = regPhonePwdEt;
    this.registerAppTv = registerAppTv;
    this.registerBackIv = registerBackIv;
    this.registerBtn = registerBtn;
    this.registerHeadLayout = registerHeadLayout;
    this.registerPhoneLay = registerPhoneLay;
    this.userAgreementTv = userAgreementTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, the returned root has no parent-derived layout params and
   * is left for the caller to place.
   */
  @NonNull
  public static ActRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes inflate return the layout's top view rather than the parent.
    // The parent is still given so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.act_register_layout, parent, false);
    // Attaching manually afterwards keeps root referring to the layout's own top view, which bind
    // expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which ID is reported when several are absent. For example, if
   * both inviteCodeEt and registerBtn are missing, the exception names inviteCodeEt because it is
   * checked earlier.
   */
  @NonNull
  public static ActRegisterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID that was not
    // found. Falling through to the return inside the block means all twenty-one children were
    // found.
    missingId: {
      id = R.id.authCheckBox;
      CheckBox authCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (authCheckBox == null) {
        break missingId;
      }

      id = R.id.chooseCodeTv;
      LinearLayout chooseCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseCodeTv == null) {
        break missingId;
      }

      id = R.id.codeTv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.inviteCodeEt;
      AppCompatEditText inviteCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeEt == null) {
        break missingId;
      }

      id = R.id.inviteCodeLay;
      FrameLayout inviteCodeLay = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeLay == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      // mainView goes through the same lookup and null check as the other children, because it is
      // a descendant rather than the root.
      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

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

      id = R.id.privacyPolicyTv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.regPhoneCheckBox;
      android.widget.CheckBox regPhoneCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (regPhoneCheckBox == null) {
        break missingId;
      }

      id = R.id.regPhoneCodeEt;
      AppCompatEditText regPhoneCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (regPhoneCodeEt == null) {
        break missingId;
      }

      id = R.id.regPhoneEt;
      AppCompatEditText regPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (regPhoneEt == null) {
        break missingId;
      }

      id = R.id.regPhoneGetVCodeBtn;
      MaterialButton regPhoneGetVCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (regPhoneGetVCodeBtn == null) {
        break missingId;
      }

      id = R.id.regPhonePwdEt;
      AppCompatEditText regPhonePwdEt = ViewBindings.findChildViewById(rootView, id);
      if (regPhonePwdEt == null) {
        break missingId;
      }

      id = R.id.registerAppTv;
      TextView registerAppTv = ViewBindings.findChildViewById(rootView, id);
      if (registerAppTv == null) {
        break missingId;
      }

      id = R.id.registerBackIv;
      AppCompatImageView registerBackIv = ViewBindings.findChildViewById(rootView, id);
      if (registerBackIv == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      MaterialButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.registerHeadLayout;
      LinearLayout registerHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerHeadLayout == null) {
        break missingId;
      }

      id = R.id.registerPhoneLay;
      LinearLayout registerPhoneLay = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneLay == null) {
        break missingId;
      }

      id = R.id.userAgreementTv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      // The cast is not preceded by any type check, so a root of another type fails here with a
      // ClassCastException. That happens only after every child lookup has succeeded.
      return new ActRegisterLayoutBinding((ScrollView) rootView, authCheckBox, chooseCodeTv,
          codeTv, inviteCodeEt, inviteCodeLay, loginTv, mainView, myTv, otherView, privacyPolicyTv,
          regPhoneCheckBox, regPhoneCodeEt, regPhoneEt, regPhoneGetVCodeBtn, regPhonePwdEt,
          registerAppTv, registerBackIv, registerBtn, registerHeadLayout, registerPhoneLay,
          userAgreementTv);
    }
    // id holds the ID whose lookup returned null. getResourceName converts it to its
    // package:type/name form so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
