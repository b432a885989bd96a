/*
 * Holds the root LinearLayout of the wallet pay-password input layout together with its text view
 * and its NumPwdView, obtained through either inflate overload or through bind. bind looks up both
 * ids in order and throws NullPointerException naming the first one absent, so a constructed
 * instance never holds a null view.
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

import com.chat.base.views.pwdview.NumPwdView;
import com.chat.uikit.R;

public final class ActInputWalletPayPwdLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView payPwdTv;

  @NonNull
  public final NumPwdView pwdView;

  private ActInputWalletPayPwdLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView payPwdTv, @NonNull NumPwdView pwdView) {
    this.rootView = rootView;
    this.payPwdTv = payPwdTv;
    this.pwdView = pwdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActInputWalletPayPwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActInputWalletPayPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root itself. It is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.act_input_wallet_pay_pwd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActInputWalletPayPwdLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If payPwdTv is missing, the block exits with id equal to R.id.payPwdTv and pwdView is never
    // searched, so the message below reports only the first absent view.
    missingId: {
      id = R.id.payPwdTv;
      TextView payPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (payPwdTv == null) {
        break missingId;
      }

      id = R.id.pwdView;
      NumPwdView pwdView = ViewBindings.findChildViewById(rootView, id);
      if (pwdView == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the view passed to bind has a
      // different root type, even after both lookups succeed.
      return new ActInputWalletPayPwdLayoutBinding((LinearLayout) rootView, payPwdTv, pwdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
