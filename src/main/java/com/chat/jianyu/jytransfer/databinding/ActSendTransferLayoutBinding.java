/*
 * Binds the ID'd children of the send-transfer layout to typed fields. inflate builds the view
 * without attaching it, adds it to the parent only on request, and then calls bind. bind looks up
 * each ID in turn, returns the binding, or throws naming the missing one.
 */
package com.chat.jianyu.jytransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.jianyu.jytransfer.R;

/**
 * Holds the views of R.layout.act_send_transfer_layout that carry an ID.
 */
public final class ActSendTransferLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeTransferIV;

  @NonNull
  public final EditText inputTransferMoneyET;

  @NonNull
  public final TextView transferDescribeTV;

  @NonNull
  public final TextView transferShortNoTV;

  @NonNull
  public final ImageView transferUserIV;

  @NonNull
  public final TextView transferUserNameTV;

  /**
   * Private, so only bind builds a binding, and only once all six views were found.
   */
  private ActSendTransferLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeTransferIV, @NonNull EditText inputTransferMoneyET,
      @NonNull TextView transferDescribeTV, @NonNull TextView transferShortNoTV,
      @NonNull ImageView transferUserIV, @NonNull TextView transferUserNameTV) {
    this.rootView = rootView;
    this.closeTransferIV = closeTransferIV;
    this.inputTransferMoneyET = inputTransferMoneyET;
    this.transferDescribeTV = transferDescribeTV;
    this.transferShortNoTV = transferShortNoTV;
    this.transferUserIV = transferUserIV;
    this.transferUserNameTV = transferUserNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSendTransferLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root's layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSendTransferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach true would return the parent, so the root is added by hand instead,
    // and bind always receives this layout's root.
    View root = inflater.inflate(R.layout.act_send_transfer_layout, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSendTransferLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID of the latest lookup so the error names the first view that was not found.
    int id;
    // A break jumps past the return to the throw; only a run with every view present returns.
    missingId: {
      id = R.id.closeTransferIV;
      ImageView closeTransferIV = ViewBindings.findChildViewById(rootView, id);
      if (closeTransferIV == null) {
        break missingId;
      }

      id = R.id.inputTransferMoneyET;
      EditText inputTransferMoneyET = ViewBindings.findChildViewById(rootView, id);
      if (inputTransferMoneyET == null) {
        break missingId;
      }

      id = R.id.transferDescribeTV;
      TextView transferDescribeTV = ViewBindings.findChildViewById(rootView, id);
      if (transferDescribeTV == null) {
        break missingId;
      }

      id = R.id.transferShortNoTV;
      TextView transferShortNoTV = ViewBindings.findChildViewById(rootView, id);
      if (transferShortNoTV == null) {
        break missingId;
      }

      id = R.id.transferUserIV;
      ImageView transferUserIV = ViewBindings.findChildViewById(rootView, id);
      if (transferUserIV == null) {
        break missingId;
      }

      id = R.id.transferUserNameTV;
      TextView transferUserNameTV = ViewBindings.findChildViewById(rootView, id);
      if (transferUserNameTV == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the given root is not a LinearLayout.
      return new ActSendTransferLayoutBinding((LinearLayout) rootView, closeTransferIV,
          inputTransferMoneyET, transferDescribeTV, transferShortNoTV, transferUserIV,
          transferUserNameTV);
    }
    // Turns the ID into a package:type/name string, so the exception message ends in something
    // like id/inputTransferMoneyET.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
