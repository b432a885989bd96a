/*
 * Inflates or wraps the pinned message layout and exposes its list and text view as final fields.
 * bind finds recyclerView and then tvPinnedClear under the root. A missing one ends in a
 * NullPointerException carrying its resource name, so a built binding always holds both.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.uikit.R;

/**
 * Holds the views of R.layout.act_group_pinned_msg_detail_layout: the pinned list and its clear-all button.
 */
public final class ActGroupPinnedMsgDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RecyclerView; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvPinnedClear;

  private ActGroupPinnedMsgDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView tvPinnedClear) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvPinnedClear = tvPinnedClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGroupPinnedMsgDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: layout_ attributes on the root are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGroupPinnedMsgDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_group_pinned_msg_detail_layout, parent, false);
    // Attaching is done here, not by the inflater, so bind always runs on the inflated root even
    // when it was added to a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGroupPinnedMsgDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are missing, the error names recyclerView, as it is checked first.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvPinnedClear;
      TextView tvPinnedClear = ViewBindings.findChildViewById(rootView, id);
      if (tvPinnedClear == null) {
        break missingId;
      }

      return new ActGroupPinnedMsgDetailLayoutBinding((LinearLayout) rootView, recyclerView, tvPinnedClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
