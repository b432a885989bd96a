package com.chat.uikit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of R.layout.chat_unread_layout (no child carries an ID); bound from its include.
 */
public final class ChatUnreadLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChatUnreadLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUnreadLayoutBinding bind(@NonNull View rootView) {
    return new ChatUnreadLayoutBinding((FrameLayout) rootView);
  }
}
