/*
 * Binds R.layout.act_vercode_layout. inflate creates the tree, and bind resolves the avatar, four
 * text views and the included title bar in declaration order, failing on the first one absent. The
 * title bar is found as a plain View and passed to WkTitleBarLayoutBinding.bind, so topLayout is a
 * nested binding rather than a view. That inner bind runs before vercodeTv is checked, so anything
 * it throws leaves this method before the last lookup.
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

import com.chat.base.databinding.WkTitleBarLayoutBinding;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.R;

/**
 * Holds the views of R.layout.act_vercode_layout; topLayout is the included title bar.
 */
public final class ActVercodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView copyTV;

  @NonNull
  public final TextView jzTV;

  @NonNull
  public final TextView nameTv;

  /**
   * A binding, not a view; the bar's root is reached through topLayout.getRoot().
   */
  @NonNull
  public final WkTitleBarLayoutBinding topLayout;

  @NonNull
  public final TextView vercodeTv;

  private ActVercodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarView,
      @NonNull TextView copyTV,
      @NonNull TextView jzTV,
      @NonNull TextView nameTv,
      @NonNull WkTitleBarLayoutBinding topLayout,
      @NonNull TextView vercodeTv) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.copyTV = copyTV;
    this.jzTV = jzTV;
    this.nameTv = nameTv;
    this.topLayout = topLayout;
    this.vercodeTv = vercodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVercodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVercodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root for bind; a non-null parent
    // is required when attachToParent is true.
    View root = inflater.inflate(R.layout.act_vercode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVercodeLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.copyTV;
      TextView copyTV = ViewBindings.findChildViewById(rootView, id);
      if (copyTV == null) {
        break missingId;
      }

      id = R.id.jzTV;
      TextView jzTV = ViewBindings.findChildViewById(rootView, id);
      if (jzTV == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Typed as View because only the included layout's own binding knows its children. The null
      // check here covers an include that is missing altogether, before the inner bind runs.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs before vercodeTv is looked up, so whatever this inner bind throws escapes this method
      // with the last check still pending.
      WkTitleBarLayoutBinding binding_topLayout = WkTitleBarLayoutBinding.bind(topLayout);

      id = R.id.vercodeTv;
      TextView vercodeTv = ViewBindings.findChildViewById(rootView, id);
      if (vercodeTv == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the nested binding passed in place of
      // the raw topLayout view.
      return new ActVercodeLayoutBinding((LinearLayout) rootView, avatarView, copyTV, jzTV, nameTv, binding_topLayout, vercodeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
