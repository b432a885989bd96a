/*
 * Binds the teen-password reset layout to typed fields. inflate reads the layout and hands the
 * root to bind. bind looks up seven required children in order, casts the root to ScrollView, and
 * builds the object only when all are found. Otherwise it throws with the name of the first
 * missing view.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;
import com.google.android.material.button.MaterialButton;

public final class ActResetTeenPwdLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout chooseCodeTv;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final LinearLayout llyResetPhonePwd;

  @NonNull
  public final AppCompatEditText resetPhoneEt;

  @NonNull
  public final MaterialButton resetPhoneGetCodeBtn;

  @NonNull
  public final AppCompatEditText resetPhoneVerifyEdt;

  @NonNull
  public final Button sureBtn;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private ActResetTeenPwdLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout chooseCodeTv, @NonNull TextView codeTv,
      @NonNull LinearLayout llyResetPhonePwd, @NonNull AppCompatEditText resetPhoneEt,
      @NonNull MaterialButton resetPhoneGetCodeBtn, @NonNull AppCompatEditText resetPhoneVerifyEdt,
      @NonNull Button sureBtn) {
    this.rootView = rootView;
    this.chooseCodeTv = chooseCodeTv;
    this.codeTv = codeTv;
    this.llyResetPhonePwd = llyResetPhonePwd;
    this.resetPhoneEt = resetPhoneEt;
    this.resetPhoneGetCodeBtn = resetPhoneGetCodeBtn;
    this.resetPhoneVerifyEdt = resetPhoneVerifyEdt;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActResetTeenPwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActResetTeenPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated view itself, which bind needs.
    // Any attaching is done on the next lines.
    View root = inflater.inflate(R.layout.act_reset_teen_pwd_layout, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    // The view is attached before bind, so it stays attached even if bind fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActResetTeenPwdLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id carries the last attempted lookup out of the block. Example: if chooseCodeTv and codeTv
    // exist but llyResetPhonePwd does not, the break leaves id at R.id.llyResetPhonePwd, and that
    // name goes into the message.
    missingId: {
      id = R.id.chooseCodeTv;
      // Returns null if no descendant has the id or if rootView is not a ViewGroup. A view of
      // another class with the id throws ClassCastException here.
      LinearLayout chooseCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseCodeTv == null) {
        break missingId;
      }

      id = R.id.codeTv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.llyResetPhonePwd;
      LinearLayout llyResetPhonePwd = ViewBindings.findChildViewById(rootView, id);
      if (llyResetPhonePwd == null) {
        break missingId;
      }

      id = R.id.resetPhoneEt;
      AppCompatEditText resetPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (resetPhoneEt == null) {
        break missingId;
      }

      id = R.id.resetPhoneGetCodeBtn;
      MaterialButton resetPhoneGetCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetPhoneGetCodeBtn == null) {
        break missingId;
      }

      id = R.id.resetPhoneVerifyEdt;
      AppCompatEditText resetPhoneVerifyEdt = ViewBindings.findChildViewById(rootView, id);
      if (resetPhoneVerifyEdt == null) {
        break missingId;
      }

      id = R.id.sureBtn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      // The ScrollView cast comes after all lookups, so a wrong root type surfaces only when every
      // child is present.
      return new ActResetTeenPwdLayoutBinding((ScrollView) rootView, chooseCodeTv, codeTv,
          llyResetPhonePwd, resetPhoneEt, resetPhoneGetCodeBtn, resetPhoneVerifyEdt, sureBtn);
    }
    // getResourceName turns the failed numeric id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
