/*
 * Binds an already inflated wk_title_bar_layout root, such as the one an include brings in, and
 * exposes its titleCenterTv; it has no inflate method.
 */
package com.chat.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;

/**
 * Holds the title of R.layout.wk_title_bar_layout; bound from its include.
 */
public final class WkTitleBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleCenterTv;

  private WkTitleBarLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleCenterTv) {
    this.rootView = rootView;
    this.titleCenterTv = titleCenterTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WkTitleBarLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.titleCenterTv;
    // The lookup searches the root's children. A missing title throws with the id's resource name,
    // so a layout without it fails at bind time instead of later. The root must be a LinearLayout,
    // or the cast throws.
    TextView titleCenterTv = ViewBindings.findChildViewById(rootView, id);
    if (titleCenterTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WkTitleBarLayoutBinding((LinearLayout) rootView, titleCenterTv);
  }
}
