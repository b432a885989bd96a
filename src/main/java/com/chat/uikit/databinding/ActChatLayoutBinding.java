/*
 * Gives typed access to the chat screen's view tree: the message list and its containers, the
 * input and more panels, and the pinned-message strip with its scroll view, indicator and banner.
 * It also covers a blur view, a time label and two included sub-layouts, each wrapped in its own
 * binding class. inflate builds the tree from act_chat_layout and passes the root to bind. bind
 * looks up each required view below that root and either returns a fully populated instance or
 * throws an exception that names the first missing ID. Every field is final and is set once, in
 * the private constructor.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.views.RecyclerListView;
import com.chat.base.views.blurview.ShapeBlurView;
import com.chat.uikit.R;
import com.chat.uikit.view.ChatInputPanel;
import com.chat.uikit.view.ChatMorePanel;
import com.superluo.textbannerlibrary.TextBannerView;
import com.superluo.textbannerlibrary.UIndicator;

public final class ActChatLayoutBinding implements ViewBinding {
  /**
   * Private and separate from the rootLayout field; getRoot returns this outer view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeBlurView blurView;

  @NonNull
  public final ChatInputPanel chatInputPanel;

  /**
   * Holds the binding of an included layout rather than its View, so callers reach that layout's
   * views through this object.
   */
  @NonNull
  public final ChatUnreadLayoutBinding chatUnreadLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ImageView ivPinnedClear;

  @NonNull
  public final LinearLayout llyPinContent;

  @NonNull
  public final ChatMorePanel morePanel;

  @NonNull
  public final UIndicator pinIndicator;

  @NonNull
  public final ScrollView pinScrollView;

  @NonNull
  public final LinearLayout pinnedLayout;

  @NonNull
  public final RecyclerListView recyclerView;

  @NonNull
  public final FrameLayout recyclerViewContentLayout;

  @NonNull
  public final RelativeLayout recyclerViewLayout;

  /**
   * A RelativeLayout found by ID below the root. It is a different view from rootView, even though
   * both have the same type.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ChatTitleLayoutBinding topLayout;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final TextBannerView tvPinnedContent;

  @NonNull
  public final LinearLayout viewGroupLayout;

  private ActChatLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ShapeBlurView blurView,
      @NonNull ChatInputPanel chatInputPanel,
      @NonNull ChatUnreadLayoutBinding chatUnreadLayout, @NonNull AppCompatImageView imageView,
      @NonNull ImageView ivPinnedClear, @NonNull LinearLayout llyPinContent,
      @NonNull ChatMorePanel morePanel, @NonNull UIndicator pinIndicator,
      @NonNull ScrollView pinScrollView, @NonNull LinearLayout pinnedLayout,
      @NonNull RecyclerListView recyclerView, @NonNull FrameLayout recyclerViewContentLayout,
      @NonNull RelativeLayout recyclerViewLayout, @NonNull RelativeLayout rootLayout,
      @NonNull TextView timeTv, @NonNull ChatTitleLayoutBinding topLayout,
      @NonNull LinearLayout topView, @NonNull TextBannerView tvPinnedContent,
      @NonNull LinearLayout viewGroupLayout) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.chatInputPanel = chatInputPanel;
    this.chatUnreadLayout = chatUnreadLayout;
    this.imageView = imageView;
    this.ivPinnedClear = ivPinnedClear;
    this.llyPinContent = llyPinContent;
    this.morePanel = morePanel;
    this.pinIndicator = pinIndicator;
    this.pinScrollView = pinScrollView;
    this.pinnedLayout = pinnedLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewContentLayout = recyclerViewContentLayout;
    this.recyclerViewLayout = recyclerViewLayout;
    this.rootLayout = rootLayout;
    this.timeTv = timeTv;
    this.topLayout = topLayout;
    this.topView = topView;
    this.tvPinnedContent = tvPinnedContent;
    this.viewGroupLayout = viewGroupLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the step below, so the
    // inflater returns the layout's own root, which is what bind must receive. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.act_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActChatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the ID is stored in id. A null result breaks out of this labelled block
    // with id still naming the view that was not found, and the code after the block reports it.
    missingId: {
      id = R.id.blurView;
      // IDs are checked in this order, so when several views are missing, only the first one in
      // this sequence is reported.
      ShapeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.chat_input_panel;
      ChatInputPanel chatInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatInputPanel == null) {
        break missingId;
      }

      id = R.id.chatUnreadLayout;
      // Looked up as a plain View because only the included layout's root is found here. It is
      // then wrapped by ChatUnreadLayoutBinding.bind, and the resulting binding is stored in place
      // of the View.
      View chatUnreadLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatUnreadLayout == null) {
        break missingId;
      }
      ChatUnreadLayoutBinding binding_chatUnreadLayout = ChatUnreadLayoutBinding.bind(chatUnreadLayout);

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivPinnedClear;
      ImageView ivPinnedClear = ViewBindings.findChildViewById(rootView, id);
      if (ivPinnedClear == null) {
        break missingId;
      }

      id = R.id.llyPinContent;
      LinearLayout llyPinContent = ViewBindings.findChildViewById(rootView, id);
      if (llyPinContent == null) {
        break missingId;
      }

      id = R.id.more_panel;
      ChatMorePanel morePanel = ViewBindings.findChildViewById(rootView, id);
      if (morePanel == null) {
        break missingId;
      }

      id = R.id.pinIndicator;
      UIndicator pinIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pinIndicator == null) {
        break missingId;
      }

      id = R.id.pinScrollView;
      ScrollView pinScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pinScrollView == null) {
        break missingId;
      }

      id = R.id.pinnedLayout;
      LinearLayout pinnedLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinnedLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewContentLayout;
      FrameLayout recyclerViewContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewLayout;
      RelativeLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Follows the same pattern as chatUnreadLayout: the included title view is found first, then
      // wrapped by ChatTitleLayoutBinding.bind before the remaining lookups run.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      ChatTitleLayoutBinding binding_topLayout = ChatTitleLayoutBinding.bind(topLayout);

      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvPinnedContent;
      TextBannerView tvPinnedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPinnedContent == null) {
        break missingId;
      }

      id = R.id.viewGroupLayout;
      LinearLayout viewGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupLayout == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast assumes the layout's outermost
      // element is a RelativeLayout.
      return new ActChatLayoutBinding((RelativeLayout) rootView, blurView, chatInputPanel,
          binding_chatUnreadLayout, imageView, ivPinnedClear, llyPinContent, morePanel, pinIndicator,
          pinScrollView, pinnedLayout, recyclerView, recyclerViewContentLayout, recyclerViewLayout,
          rootLayout, timeTv, binding_topLayout, topView, tvPinnedContent, viewGroupLayout);
    }
    // Converts the stored ID to its package:type/entry resource name. For example, a missing
    // pinned banner gives a message ending in id/tvPinnedContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
