/*
 * Gives typed access to the views of frag_chat_conversation_layout, which include a refresh
 * layout, a recycler view, an avatar and a text switcher. inflate creates the view tree and passes
 * its root to bind, and bind can also be called alone on a tree that is already inflated. bind
 * checks each required id in turn and builds the binding only when all of them resolve. Otherwise
 * it throws an exception whose message holds the resource name of the first absent view.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.R;
import com.chat.uikit.view.JyTextSwitcher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragChatConversationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AppCompatImageView deviceIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatImageView rightIv;

  @NonNull
  public final AppCompatImageView searchIv;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final JyTextSwitcher textSwitcher;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that bind is the only path to an instance, which guarantees every field was found
   * before construction.
   */
  private FragChatConversationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarView, @NonNull AppCompatImageView deviceIv,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatImageView rightIv, @NonNull AppCompatImageView searchIv,
      @NonNull LinearLayout searchLayout, @NonNull JyTextSwitcher textSwitcher,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.deviceIv = deviceIv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rightIv = rightIv;
    this.searchIv = searchIv;
    this.searchLayout = searchLayout;
    this.textSwitcher = textSwitcher;
    this.tvName = tvName;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-specific layout params and stays
   * detached.
   */
  @NonNull
  public static FragChatConversationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragChatConversationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks for it, and the attach
    // happens separately below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.frag_chat_conversation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragChatConversationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each null result jumps past the return to the code after this block while id still names the
    // failed lookup. Views are checked in a fixed order, so only the earliest absent one is
    // reported.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.deviceIv;
      AppCompatImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rightIv;
      AppCompatImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.searchIv;
      AppCompatImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.textSwitcher;
      JyTextSwitcher textSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (textSwitcher == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // child lookups have passed.
      return new FragChatConversationLayoutBinding((LinearLayout) rootView, avatarView, deviceIv,
          recyclerView, refreshLayout, rightIv, searchIv, searchLayout, textSwitcher, tvName);
    }
    // For example, a layout without textSwitcher fails after avatarView through searchLayout
    // resolve. id then equals R.id.textSwitcher, and the message ends with its qualified name,
    // ending in id/textSwitcher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
