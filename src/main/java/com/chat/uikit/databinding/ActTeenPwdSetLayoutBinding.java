/*
 * Holds the views of the act_teen_pwd_set_layout resource: a PinView, a MaterialButton and two
 * TextViews. inflate creates the tree and hands the root to bind, which looks up the four ids in
 * turn and builds the object only if all are present. getRoot returns the top LinearLayout. The
 * pinView and tvTeenPwdHint ids are also looked up by the reset layout's bind, but each lookup
 * searches only its own root.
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

import com.chat.uikit.R;
import com.chat.uikit.setting.teen.PinView;
import com.google.android.material.button.MaterialButton;

public final class ActTeenPwdSetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final MaterialButton teenForgotPwdBtn;

  @NonNull
  public final TextView tvTeenPwdHint;

  @NonNull
  public final TextView tvTeenResetPwdInfo;

  /**
   * Stores the four children without checks; bind supplies them only after each one was found.
   */
  private ActTeenPwdSetLayoutBinding(@NonNull LinearLayout rootView, @NonNull PinView pinView,
      @NonNull MaterialButton teenForgotPwdBtn, @NonNull TextView tvTeenPwdHint,
      @NonNull TextView tvTeenResetPwdInfo) {
    this.rootView = rootView;
    this.pinView = pinView;
    this.teenForgotPwdBtn = teenForgotPwdBtn;
    this.tvTeenPwdHint = tvTeenPwdHint;
    this.tvTeenResetPwdInfo = tvTeenResetPwdInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTeenPwdSetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ActTeenPwdSetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_teen_pwd_set_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTeenPwdSetLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The order is pinView, teenForgotPwdBtn, tvTeenPwdHint, tvTeenResetPwdInfo. For example, if
    // only tvTeenResetPwdInfo is absent, three lookups succeed and the fourth breaks out with its
    // id.
    missingId: {
      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.teenForgotPwdBtn;
      MaterialButton teenForgotPwdBtn = ViewBindings.findChildViewById(rootView, id);
      if (teenForgotPwdBtn == null) {
        break missingId;
      }

      id = R.id.tvTeenPwdHint;
      TextView tvTeenPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenPwdHint == null) {
        break missingId;
      }

      id = R.id.tvTeenResetPwdInfo;
      TextView tvTeenResetPwdInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenResetPwdInfo == null) {
        break missingId;
      }

      return new ActTeenPwdSetLayoutBinding((LinearLayout) rootView, pinView, teenForgotPwdBtn,
          tvTeenPwdHint, tvTeenResetPwdInfo);
    }
    // id holds whichever lookup failed last, which is the only one that failed, since the block
    // stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
