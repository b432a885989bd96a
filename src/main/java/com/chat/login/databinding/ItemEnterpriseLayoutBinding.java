/*
 * Binds a list-item card layout to typed fields. inflate reads the layout and passes the root to
 * bind. bind casts the root to CardView first, then finds four children by id. It returns a
 * binding only if all four are present, and otherwise throws naming the first missing one.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;

public final class ItemEnterpriseLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView as rootView, exposed under its layout id.
   */
  @NonNull
  public final CardView cardEnterpriseItem;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ImageView ivEnterpriseLogo;

  @NonNull
  public final TextView tvID;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ItemEnterpriseLayoutBinding(@NonNull CardView rootView,
      @NonNull CardView cardEnterpriseItem, @NonNull AppCompatImageView ivArrow,
      @NonNull ImageView ivEnterpriseLogo, @NonNull TextView tvID, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardEnterpriseItem = cardEnterpriseItem;
    this.ivArrow = ivArrow;
    this.ivEnterpriseLogo = ivEnterpriseLogo;
    this.tvID = tvID;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEnterpriseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the card itself. With a parent and attachToParent false,
    // the card gets layout params from the parent while the caller decides when to add it.
    View root = inflater.inflate(R.layout.item_enterprise_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnterpriseLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a wrong root type fails with ClassCastException before
      // any missing-id check.
      CardView cardEnterpriseItem = (CardView) rootView;

      // From here a null lookup breaks out with id set to the failed id. Example: if ivArrow is
      // found but tvID is not, the message names R.id.tvID.
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivEnterpriseLogo;
      ImageView ivEnterpriseLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterpriseLogo == null) {
        break missingId;
      }

      id = R.id.tvID;
      TextView tvID = ViewBindings.findChildViewById(rootView, id);
      if (tvID == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemEnterpriseLayoutBinding((CardView) rootView, cardEnterpriseItem, ivArrow,
          ivEnterpriseLogo, tvID, tvName);
    }
    // getResourceName turns the failed id into its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
