/*
 * Binds the act_sticker_custom_layout resource to typed references. inflate builds the tree and
 * passes its root to bind, which finds a RecyclerView, a RelativeLayout and two TextViews by id.
 * bind constructs the object only when all four exist, and getRoot returns the top LinearLayout.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.uikit.R;

public final class ActStickerCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * rcyStickerCustom, rlyManager, tvAddTop and tvDelete are all non-null once bind returns, since
   * bind throws before construction if any is absent.
   */
  @NonNull
  public final RecyclerView rcyStickerCustom;

  @NonNull
  public final RelativeLayout rlyManager;

  @NonNull
  public final TextView tvAddTop;

  @NonNull
  public final TextView tvDelete;

  private ActStickerCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcyStickerCustom, @NonNull RelativeLayout rlyManager,
      @NonNull TextView tvAddTop, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.rcyStickerCustom = rcyStickerCustom;
    this.rlyManager = rlyManager;
    this.tvAddTop = tvAddTop;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActStickerCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActStickerCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from the container. If
    // attachToParent is true while parent is null, the call fails at addView below.
    View root = inflater.inflate(R.layout.act_sticker_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActStickerCustomLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Ids are checked in declaration order, rcyStickerCustom first. With both rcyStickerCustom and
    // tvDelete missing, the message names only rcyStickerCustom.
    missingId: {
      id = R.id.rcyStickerCustom;
      RecyclerView rcyStickerCustom = ViewBindings.findChildViewById(rootView, id);
      if (rcyStickerCustom == null) {
        break missingId;
      }

      id = R.id.rlyManager;
      RelativeLayout rlyManager = ViewBindings.findChildViewById(rootView, id);
      if (rlyManager == null) {
        break missingId;
      }

      id = R.id.tvAddTop;
      TextView tvAddTop = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTop == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActStickerCustomLayoutBinding((LinearLayout) rootView, rcyStickerCustom,
          rlyManager, tvAddTop, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
