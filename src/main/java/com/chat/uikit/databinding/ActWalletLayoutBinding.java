/*
 * Binds R.layout.act_wallet_layout. inflate creates the tree, and bind checks the RecyclerView,
 * the included title bar and the money text view in that order, throwing with the resource name of
 * the first one missing. The title bar is wrapped in its own WkTitleBarLayoutBinding, so callers
 * reach the bar's views through topLayout rather than through this class.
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

import com.chat.base.databinding.WkTitleBarLayoutBinding;
import com.chat.uikit.R;

/**
 * Holds the views of R.layout.act_wallet_layout; topLayout is the included title bar.
 */
public final class ActWalletLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding of the included bar; its root view is topLayout.getRoot().
   */
  @NonNull
  public final WkTitleBarLayoutBinding topLayout;

  @NonNull
  public final TextView walletMoneyTV;

  private ActWalletLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull WkTitleBarLayoutBinding topLayout,
      @NonNull TextView walletMoneyTV) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.topLayout = topLayout;
    this.walletMoneyTV = walletMoneyTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWalletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWalletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is done by hand so bind receives the
    // inflated root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.act_wallet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWalletLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Only the include's root is needed here, so it is typed as View; its children are resolved
      // by the nested bind just below.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // This runs between the recycler and money-text checks, so a failure inside the title bar's
      // bind leaves before walletMoneyTV is looked up.
      WkTitleBarLayoutBinding binding_topLayout = WkTitleBarLayoutBinding.bind(topLayout);

      id = R.id.walletMoneyTV;
      TextView walletMoneyTV = ViewBindings.findChildViewById(rootView, id);
      if (walletMoneyTV == null) {
        break missingId;
      }

      return new ActWalletLayoutBinding((LinearLayout) rootView, recyclerView, binding_topLayout, walletMoneyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
