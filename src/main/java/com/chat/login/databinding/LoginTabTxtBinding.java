/*
 * Binds a layout whose only view is a TextView root. inflate reads the layout and passes it to
 * bind, which needs no id lookups and exposes the root as both getRoot and text1.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chat.login.R;

public final class LoginTabTxtBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private LoginTabTxtBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTabTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginTabTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_tab_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginTabTxtBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass through the casts below unchanged and end up in
    // fields marked NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so text1 and rootView always refer to the same object. A
    // root of another type throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new LoginTabTxtBinding((TextView) rootView, text1);
  }
}
