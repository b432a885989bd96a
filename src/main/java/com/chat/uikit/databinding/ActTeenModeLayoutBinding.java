/*
 * Gives typed access to the act_teen_mode_layout views: a ScrollView, a MaterialButton, an
 * AppCompatImageView and a TextView. inflate creates the tree from that resource and passes its
 * root to bind. bind requires all four ids before calling the private constructor, and getRoot
 * returns the LinearLayout at the top.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.uikit.R;
import com.google.android.material.button.MaterialButton;

public final class ActTeenModeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final MaterialButton teenModeBtn;

  /**
   * The layout must place an AppCompatImageView, or a subclass of it, under R.id.top, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView top;

  @NonNull
  public final TextView tvTeenInfo;

  private ActTeenModeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView contentScroll, @NonNull MaterialButton teenModeBtn,
      @NonNull AppCompatImageView top, @NonNull TextView tvTeenInfo) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.teenModeBtn = teenModeBtn;
    this.top = top;
    this.tvTeenInfo = tvTeenInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from the XML are not applied, so the caller sets
   * sizing when adding it.
   */
  @NonNull
  public static ActTeenModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTeenModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_teen_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTeenModeLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // The four lookups run in the order contentScroll, teenModeBtn, top, tvTeenInfo. The first
    // null ends the block, and only that id is reported.
    missingId: {
      id = R.id.contentScroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.teenModeBtn;
      MaterialButton teenModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (teenModeBtn == null) {
        break missingId;
      }

      id = R.id.top;
      AppCompatImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvTeenInfo;
      TextView tvTeenInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenInfo == null) {
        break missingId;
      }

      return new ActTeenModeLayoutBinding((LinearLayout) rootView, contentScroll, teenModeBtn, top,
          tvTeenInfo);
    }
    // getResourceName turns the int into a name like package:id/tvTeenInfo, which depends on the
    // id being defined in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
