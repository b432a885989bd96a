/*
 * Binds the ID'd children of the red packet group detail layout to typed fields. inflate builds
 * the view without attaching it and adds it to the parent only on request. bind then finds every
 * ID in turn and builds the binding, or throws naming the first ID not found.
 */
package com.chat.jianyu.redpacket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.jianyu.redpacket.R;

/**
 * Holds the views of R.layout.act_redpacket_group_detail_layout that carry an ID.
 */
public final class ActRedpacketGroupDetailLayoutBinding implements ViewBinding {
  /**
   * The layout's root, given out by getRoot; bind casts the root it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView redpacketUserIV;

  @NonNull
  public final TextView redpacketTitleTV;

  @NonNull
  public final TextView redpacketDescribeTV;

  @NonNull
  public final TextView redpacketMoneyTV;

  @NonNull
  public final TextView redpacketMoneyTitleTV;

  @NonNull
  public final TextView redpacketEndTV;

  @NonNull
  public final TextView recordTitleTV;

  /**
   * Holds the list of records; the detail screen attaches the record adapter to it.
   */
  @NonNull
  public final RecyclerView recordRecyclerView;

  /**
   * Private, so every binding comes from bind with all eight views already found, which is what
   * makes the non-null fields hold.
   */
  private ActRedpacketGroupDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView redpacketUserIV, @NonNull TextView redpacketTitleTV,
      @NonNull TextView redpacketDescribeTV, @NonNull TextView redpacketMoneyTV,
      @NonNull TextView redpacketMoneyTitleTV, @NonNull TextView redpacketEndTV, @NonNull TextView recordTitleTV,
      @NonNull RecyclerView recordRecyclerView) {
    this.rootView = rootView;
    this.redpacketUserIV = redpacketUserIV;
    this.redpacketTitleTV = redpacketTitleTV;
    this.redpacketDescribeTV = redpacketDescribeTV;
    this.redpacketMoneyTV = redpacketMoneyTV;
    this.redpacketMoneyTitleTV = redpacketMoneyTitleTV;
    this.redpacketEndTV = redpacketEndTV;
    this.recordTitleTV = recordTitleTV;
    this.recordRecyclerView = recordRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRedpacketGroupDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout params stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRedpacketGroupDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent, not this layout's root, so the view is
    // added afterwards and bind still gets the root.
    View root = inflater.inflate(R.layout.act_redpacket_group_detail_layout, parent, false);
    // Requires a non-null parent when true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRedpacketGroupDetailLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that failed.
    int id;
    // Any missing view breaks to the throw after the block; finding all eight reaches the return.
    missingId: {
      id = R.id.redpacketUserIV;
      // Looks for the ID below rootView; a view of a different class under this ID fails with a
      // ClassCastException on assignment.
      ImageView redpacketUserIV = ViewBindings.findChildViewById(rootView, id);
      if (redpacketUserIV == null) {
        break missingId;
      }

      id = R.id.redpacketTitleTV;
      TextView redpacketTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (redpacketTitleTV == null) {
        break missingId;
      }

      id = R.id.redpacketDescribeTV;
      TextView redpacketDescribeTV = ViewBindings.findChildViewById(rootView, id);
      if (redpacketDescribeTV == null) {
        break missingId;
      }

      id = R.id.redpacketMoneyTV;
      TextView redpacketMoneyTV = ViewBindings.findChildViewById(rootView, id);
      if (redpacketMoneyTV == null) {
        break missingId;
      }

      id = R.id.redpacketMoneyTitleTV;
      TextView redpacketMoneyTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (redpacketMoneyTitleTV == null) {
        break missingId;
      }

      id = R.id.redpacketEndTV;
      TextView redpacketEndTV = ViewBindings.findChildViewById(rootView, id);
      if (redpacketEndTV == null) {
        break missingId;
      }

      id = R.id.recordTitleTV;
      TextView recordTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleTV == null) {
        break missingId;
      }

      id = R.id.recordRecyclerView;
      RecyclerView recordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recordRecyclerView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new ActRedpacketGroupDetailLayoutBinding((LinearLayout) rootView, redpacketUserIV,
          redpacketTitleTV, redpacketDescribeTV, redpacketMoneyTV, redpacketMoneyTitleTV,
          redpacketEndTV, recordTitleTV, recordRecyclerView);
    }
    // Yields a name of the form package:type/name, for example ending in id/recordRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
