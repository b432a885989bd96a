/*
 * Binds R.layout.act_msg_notice_setting_layout to typed references. inflate builds the view tree
 * and hands its root to bind, which looks up the screenshot and revoke switches by ID and throws
 * if either is absent. The result keeps the root LinearLayout and both switches, so callers reach
 * the views without repeated findViewById calls.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.SwitchView;
import com.chat.uikit.R;

/**
 * Holds the views of R.layout.act_msg_notice_setting_layout: the screenshot and revoke-reminder switches.
 */
public final class ActMsgNoticeSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchView screenShotSwitchView;

  @NonNull
  public final SwitchView revokeRemindSwitchView;

  private ActMsgNoticeSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchView screenShotSwitchView,
      @NonNull SwitchView revokeRemindSwitchView) {
    this.rootView = rootView;
    this.screenShotSwitchView = screenShotSwitchView;
    this.revokeRemindSwitchView = revokeRemindSwitchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMsgNoticeSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMsgNoticeSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout params while
    // still returning the layout's own root, which bind needs; attaching is then done by hand.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_msg_notice_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMsgNoticeSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break out of the labeled block leaves id naming the first
    // view not found. For example, if only the screenshot switch is present, the error names
    // revokeRemindSwitchView.
    int id;
    missingId: {
      id = R.id.screenShotSwitchView;
      SwitchView screenShotSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (screenShotSwitchView == null) {
        break missingId;
      }

      id = R.id.revokeRemindSwitchView;
      SwitchView revokeRemindSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (revokeRemindSwitchView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; a root of another type fails here
      // with ClassCastException.
      return new ActMsgNoticeSettingLayoutBinding((LinearLayout) rootView, screenShotSwitchView, revokeRemindSwitchView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
