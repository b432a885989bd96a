/*
 * Inflates or wraps the layout and exposes its avatar image and button as final fields. bind looks
 * both up by id under the root, avatarIv first, and throws NullPointerException naming the first
 * missing one, so every instance holds both views.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.uikit.R;

/**
 * Holds the views of R.layout.act_group_avatar_layout: the group's avatar and its save button.
 */
public final class ActGroupAvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final Button saveBtn;

  /**
   * Private, so instances come only from bind, after both lookups succeeded.
   */
  private ActGroupAvatarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarIv,
      @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGroupAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGroupAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.act_group_avatar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGroupAvatarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActGroupAvatarLayoutBinding((LinearLayout) rootView, avatarIv, saveBtn);
    }
    // The name comes from the id of the failed lookup, which was set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
