/*
 * Binds the phone-login layout to typed fields. inflate reads the layout and passes the root to
 * bind. bind finds five children by id, then uses the root LinearLayout itself as llyLoginPhone.
 * It either returns a complete binding or throws naming the first missing view.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class FragLoginPhoneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chooseCodeTv;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final AppCompatEditText edtPhone;

  @NonNull
  public final AppCompatEditText edtVerifyCode;

  @NonNull
  public final Button getVerCodeBtn;

  /**
   * The same object as rootView, exposed publicly under its layout id.
   */
  @NonNull
  public final LinearLayout llyLoginPhone;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private FragLoginPhoneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chooseCodeTv, @NonNull TextView codeTv,
      @NonNull AppCompatEditText edtPhone, @NonNull AppCompatEditText edtVerifyCode,
      @NonNull Button getVerCodeBtn, @NonNull LinearLayout llyLoginPhone) {
    this.rootView = rootView;
    this.chooseCodeTv = chooseCodeTv;
    this.codeTv = codeTv;
    this.edtPhone = edtPhone;
    this.edtVerifyCode = edtVerifyCode;
    this.getVerCodeBtn = getVerCodeBtn;
    this.llyLoginPhone = llyLoginPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLoginPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragLoginPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_login_phone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLoginPhoneLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here with id still set to that view's id. Example: if edtPhone is
    // found but edtVerifyCode is not, the message names R.id.edtVerifyCode.
    missingId: {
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

      id = R.id.edtPhone;
      AppCompatEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edtVerifyCode;
      AppCompatEditText edtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerifyCode == null) {
        break missingId;
      }

      id = R.id.getVerCodeBtn;
      Button getVerCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (getVerCodeBtn == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root cannot be found by its own id and
      // is taken directly. Both fields then point to one LinearLayout. A root of another type
      // throws ClassCastException here, after all lookups succeed.
      LinearLayout llyLoginPhone = (LinearLayout) rootView;

      return new FragLoginPhoneLayoutBinding((LinearLayout) rootView, chooseCodeTv, codeTv,
          edtPhone, edtVerifyCode, getVerCodeBtn, llyLoginPhone);
    }
    // getResourceName gives the readable name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
