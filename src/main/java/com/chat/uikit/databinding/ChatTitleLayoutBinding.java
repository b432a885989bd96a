/*
 * Binds an already inflated chat title layout. The class offers no inflate, only bind, which looks
 * for titleCenterTv under the given root and throws with the resource name if it is absent. The
 * root must be a LinearLayout for the final cast to succeed.
 */
package com.chat.uikit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.uikit.R;

/**
 * Holds the views of R.layout.chat_title_layout that carry an ID; bound from its include.
 */
public final class ChatTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleCenterTv;

  private ChatTitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleCenterTv) {
    this.rootView = rootView;
    this.titleCenterTv = titleCenterTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTitleLayoutBinding bind(@NonNull View rootView) {
    // With a single required view, the check and the error sit inline instead of in a labeled
    // block.
    int id = R.id.titleCenterTv;
    TextView titleCenterTv = ViewBindings.findChildViewById(rootView, id);
    if (titleCenterTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of any type other than LinearLayout fails here with ClassCastException.
    return new ChatTitleLayoutBinding((LinearLayout) rootView, titleCenterTv);
  }
}
