/*
 * Holds typed references to the views of the account cancellation screen, so callers can reach its
 * button, checkbox and text views without looking them up again. Callers get an instance from
 * inflate, which builds the view tree and passes it to bind, or they call bind directly on a tree
 * that is already inflated. bind either finds every view or throws, so any instance it returns has
 * every field set. Only bind calls the private constructor.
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

import com.chat.base.ui.components.CheckBox;
import com.chat.uikit.R;
import com.google.android.material.button.MaterialButton;

public final class ActAccountCancellationLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancellationBtn;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView destroyAccountKnownTv;

  @NonNull
  public final TextView destroyAccountSpecificationTv;

  @NonNull
  public final TextView myTv;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView userAgreementTv;

  private ActAccountCancellationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancellationBtn, @NonNull CheckBox checkbox,
      @NonNull TextView destroyAccountKnownTv, @NonNull TextView destroyAccountSpecificationTv,
      @NonNull TextView myTv, @NonNull TextView tvNum, @NonNull TextView userAgreementTv) {
    this.rootView = rootView;
    this.cancellationBtn = cancellationBtn;
    this.checkbox = checkbox;
    this.destroyAccountKnownTv = destroyAccountKnownTv;
    this.destroyAccountSpecificationTv = destroyAccountSpecificationTv;
    this.myTv = myTv;
    this.tvNum = tvNum;
    this.userAgreementTv = userAgreementTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAccountCancellationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAccountCancellationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent but
    // still return the layout's own root. Attaching is done separately below, so bind receives
    // that root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.act_account_cancellation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAccountCancellationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so breaking out of this block leaves id
    // naming the first view that was not found. The lookups run in the order written.
    missingId: {
      id = R.id.cancellationBtn;
      MaterialButton cancellationBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancellationBtn == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.destroy_account_known_tv;
      TextView destroyAccountKnownTv = ViewBindings.findChildViewById(rootView, id);
      if (destroyAccountKnownTv == null) {
        break missingId;
      }

      id = R.id.destroy_account_specification_tv;
      TextView destroyAccountSpecificationTv = ViewBindings.findChildViewById(rootView, id);
      if (destroyAccountSpecificationTv == null) {
        break missingId;
      }

      id = R.id.myTv;
      TextView myTv = ViewBindings.findChildViewById(rootView, id);
      if (myTv == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.userAgreementTv;
      TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementTv == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a LinearLayout.
      return new ActAccountCancellationLayoutBinding((LinearLayout) rootView, cancellationBtn,
          checkbox, destroyAccountKnownTv, destroyAccountSpecificationTv, myTv, tvNum,
          userAgreementTv);
    }
    // Converts the failing numeric ID to its resource name in package:type/entry form, for example
    // one ending in id/tv_num, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
