/*
 * Binds the act_teen_pwd_reset_layout resource to a PinView and a TextView. inflate builds the
 * tree, bind finds both children by id and builds the object, and getRoot returns the top
 * LinearLayout. If either child is absent, bind throws instead.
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

public final class ActTeenPwdResetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fetches this by R.id.pinView without a type check, so a different class under that id
   * ends in ClassCastException.
   */
  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView tvTeenPwdHint;

  private ActTeenPwdResetLayoutBinding(@NonNull LinearLayout rootView, @NonNull PinView pinView,
      @NonNull TextView tvTeenPwdHint) {
    this.rootView = rootView;
    this.pinView = pinView;
    this.tvTeenPwdHint = tvTeenPwdHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTeenPwdResetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTeenPwdResetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned View as this layout's root, which bind needs
    // for its LinearLayout cast.
    View root = inflater.inflate(R.layout.act_teen_pwd_reset_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTeenPwdResetLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.tvTeenPwdHint;
      TextView tvTeenPwdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenPwdHint == null) {
        break missingId;
      }

      // This is reached only after both lookups succeeded, so the constructor never receives a
      // null.
      return new ActTeenPwdResetLayoutBinding((LinearLayout) rootView, pinView, tvTeenPwdHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
