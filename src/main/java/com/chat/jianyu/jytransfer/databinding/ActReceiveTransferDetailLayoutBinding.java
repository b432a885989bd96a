/*
 * Binds the ID'd children of the receive-transfer detail layout to typed fields. inflate builds
 * the layout without attaching it, adds it to the parent only when asked, then calls bind. bind
 * looks up each ID in a fixed order and either builds the binding or throws, naming the first ID
 * it could not find.
 */
package com.chat.jianyu.jytransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.jianyu.jytransfer.R;

/**
 * Holds the views of R.layout.act_receive_transfer_detail_layout that carry an ID.
 */
public final class ActReceiveTransferDetailLayoutBinding implements ViewBinding {
  /**
   * The layout's root, handed out by getRoot; bind casts to LinearLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeTransferIV;

  @NonNull
  public final LinearLayout reSendRemindLayout;

  @NonNull
  public final TextView receivePressTV;

  @NonNull
  public final LinearLayout receiveTipLayout;

  @NonNull
  public final LinearLayout receiveTransferLayout;

  @NonNull
  public final TextView refuseTransferTV;

  @NonNull
  public final TextView transferCreateAtTV;

  @NonNull
  public final TextView transferDetailMoneyTV;

  @NonNull
  public final TextView transferDetailTitleTV;

  @NonNull
  public final TextView transferReceiveTV;

  @NonNull
  public final ImageView transferUserIV;

  /**
   * Private, so a binding exists only after bind has found every view; that is why each field can
   * be marked non-null.
   */
  private ActReceiveTransferDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeTransferIV, @NonNull LinearLayout reSendRemindLayout,
      @NonNull TextView receivePressTV, @NonNull LinearLayout receiveTipLayout,
      @NonNull LinearLayout receiveTransferLayout, @NonNull TextView refuseTransferTV,
      @NonNull TextView transferCreateAtTV, @NonNull TextView transferDetailMoneyTV,
      @NonNull TextView transferDetailTitleTV, @NonNull TextView transferReceiveTV,
      @NonNull ImageView transferUserIV) {
    this.rootView = rootView;
    this.closeTransferIV = closeTransferIV;
    this.reSendRemindLayout = reSendRemindLayout;
    this.receivePressTV = receivePressTV;
    this.receiveTipLayout = receiveTipLayout;
    this.receiveTransferLayout = receiveTransferLayout;
    this.refuseTransferTV = refuseTransferTV;
    this.transferCreateAtTV = transferCreateAtTV;
    this.transferDetailMoneyTV = transferDetailMoneyTV;
    this.transferDetailTitleTV = transferDetailTitleTV;
    this.transferReceiveTV = transferReceiveTV;
    this.transferUserIV = transferUserIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActReceiveTransferDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActReceiveTransferDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, because inflating with attach true
    // returns the parent rather than this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.act_receive_transfer_detail_layout, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActReceiveTransferDetailLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID looked up last, so after a break it names the view that was missing.
    int id;
    // Each missing view breaks out of this labelled block to the throw below; the block only ends
    // through the return when all eleven views are found.
    missingId: {
      id = R.id.closeTransferIV;
      // Searches below rootView for the ID; the result is typed by the variable it is assigned to,
      // so a view of another class under this ID would fail with a ClassCastException.
      ImageView closeTransferIV = ViewBindings.findChildViewById(rootView, id);
      if (closeTransferIV == null) {
        break missingId;
      }

      id = R.id.reSendRemindLayout;
      LinearLayout reSendRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (reSendRemindLayout == null) {
        break missingId;
      }

      id = R.id.receivePressTV;
      TextView receivePressTV = ViewBindings.findChildViewById(rootView, id);
      if (receivePressTV == null) {
        break missingId;
      }

      id = R.id.receiveTipLayout;
      LinearLayout receiveTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiveTipLayout == null) {
        break missingId;
      }

      id = R.id.receiveTransferLayout;
      LinearLayout receiveTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiveTransferLayout == null) {
        break missingId;
      }

      id = R.id.refuseTransferTV;
      TextView refuseTransferTV = ViewBindings.findChildViewById(rootView, id);
      if (refuseTransferTV == null) {
        break missingId;
      }

      id = R.id.transferCreateAtTV;
      TextView transferCreateAtTV = ViewBindings.findChildViewById(rootView, id);
      if (transferCreateAtTV == null) {
        break missingId;
      }

      id = R.id.transferDetailMoneyTV;
      TextView transferDetailMoneyTV = ViewBindings.findChildViewById(rootView, id);
      if (transferDetailMoneyTV == null) {
        break missingId;
      }

      id = R.id.transferDetailTitleTV;
      TextView transferDetailTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (transferDetailTitleTV == null) {
        break missingId;
      }

      id = R.id.transferReceiveTV;
      TextView transferReceiveTV = ViewBindings.findChildViewById(rootView, id);
      if (transferReceiveTV == null) {
        break missingId;
      }

      id = R.id.transferUserIV;
      ImageView transferUserIV = ViewBindings.findChildViewById(rootView, id);
      if (transferUserIV == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ActReceiveTransferDetailLayoutBinding((LinearLayout) rootView, closeTransferIV,
          reSendRemindLayout, receivePressTV, receiveTipLayout, receiveTransferLayout,
          refuseTransferTV, transferCreateAtTV, transferDetailMoneyTV, transferDetailTitleTV,
          transferReceiveTV, transferUserIV);
    }
    // getResourceName gives the form package:type/name, for example one ending in
    // id/closeTransferIV.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
