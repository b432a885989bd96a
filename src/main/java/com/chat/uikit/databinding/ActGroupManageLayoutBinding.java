/*
 * Wraps an inflated group-management screen whose root is a LinearLayout, keeping direct
 * references to its twelve required child views so callers need no repeated lookups. Callers get
 * an instance through either inflate overload, which inflates R.layout.act_group_manage_layout and
 * passes the root to bind, or by calling bind on a view that is already inflated. bind resolves
 * every required id before the private constructor runs, so a returned object never holds a null
 * view. The first id that cannot be found aborts the whole binding with a NullPointerException
 * that names it.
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

import com.chat.base.ui.components.SwitchView;
import com.chat.uikit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActGroupManageLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to LinearLayout, so the layout's
   * outermost element must be one, or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allowMemberPinnedMessageLayout;

  @NonNull
  public final SwitchView allowMemberPinnedMessageSwitch;

  @NonNull
  public final SwitchView allowNewMembersViewHistoryMsgSwitch;

  @NonNull
  public final LinearLayout blackListLayout;

  @NonNull
  public final TextView disbandBtn;

  @NonNull
  public final LinearLayout disbandLayout;

  @NonNull
  public final SwitchView forbiddenAddFriendSwitch;

  @NonNull
  public final SwitchView fullStaffBanSwitch;

  @NonNull
  public final LinearLayout groupOwnerTransferLayout;

  @NonNull
  public final SwitchView inviteConfirmationSwitch;

  /**
   * The binding only stores this reference and configures nothing on it, so the adapter and layout
   * manager are left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Private so that only bind can create instances, which means every argument has already passed
   * its null check.
   */
  private ActGroupManageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allowMemberPinnedMessageLayout,
      @NonNull SwitchView allowMemberPinnedMessageSwitch,
      @NonNull SwitchView allowNewMembersViewHistoryMsgSwitch,
      @NonNull LinearLayout blackListLayout, @NonNull TextView disbandBtn,
      @NonNull LinearLayout disbandLayout, @NonNull SwitchView forbiddenAddFriendSwitch,
      @NonNull SwitchView fullStaffBanSwitch, @NonNull LinearLayout groupOwnerTransferLayout,
      @NonNull SwitchView inviteConfirmationSwitch, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.allowMemberPinnedMessageLayout = allowMemberPinnedMessageLayout;
    this.allowMemberPinnedMessageSwitch = allowMemberPinnedMessageSwitch;
    this.allowNewMembersViewHistoryMsgSwitch = allowNewMembersViewHistoryMsgSwitch;
    this.blackListLayout = blackListLayout;
    this.disbandBtn = disbandBtn;
    this.disbandLayout = disbandLayout;
    this.forbiddenAddFriendSwitch = forbiddenAddFriendSwitch;
    this.fullStaffBanSwitch = fullStaffBanSwitch;
    this.groupOwnerTransferLayout = groupOwnerTransferLayout;
    this.inviteConfirmationSwitch = inviteConfirmationSwitch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGroupManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGroupManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent. The
    // parent is still passed so that the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.act_group_manage_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. Passing true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGroupManageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so when a break leaves this block, id still holds the
    // view that failed. For example, if disbandBtn is absent, id ends as R.id.disbandBtn and the
    // six later lookups are skipped.
    missingId: {
      id = R.id.allowMemberPinnedMessageLayout;
      // findChildViewById searches the views below rootView and returns null instead of throwing
      // when nothing matches.
      LinearLayout allowMemberPinnedMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowMemberPinnedMessageLayout == null) {
        break missingId;
      }

      id = R.id.allowMemberPinnedMessageSwitch;
      SwitchView allowMemberPinnedMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowMemberPinnedMessageSwitch == null) {
        break missingId;
      }

      id = R.id.allowNewMembersViewHistoryMsgSwitch;
      SwitchView allowNewMembersViewHistoryMsgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowNewMembersViewHistoryMsgSwitch == null) {
        break missingId;
      }

      id = R.id.blackListLayout;
      LinearLayout blackListLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackListLayout == null) {
        break missingId;
      }

      id = R.id.disbandBtn;
      TextView disbandBtn = ViewBindings.findChildViewById(rootView, id);
      if (disbandBtn == null) {
        break missingId;
      }

      id = R.id.disbandLayout;
      LinearLayout disbandLayout = ViewBindings.findChildViewById(rootView, id);
      if (disbandLayout == null) {
        break missingId;
      }

      id = R.id.forbiddenAddFriendSwitch;
      SwitchView forbiddenAddFriendSwitch = ViewBindings.findChildViewById(rootView, id);
      if (forbiddenAddFriendSwitch == null) {
        break missingId;
      }

      id = R.id.fullStaffBanSwitch;
      SwitchView fullStaffBanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fullStaffBanSwitch == null) {
        break missingId;
      }

      id = R.id.groupOwnerTransferLayout;
      LinearLayout groupOwnerTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupOwnerTransferLayout == null) {
        break missingId;
      }

      id = R.id.inviteConfirmationSwitch;
      SwitchView inviteConfirmationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inviteConfirmationSwitch == null) {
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

      // Reached only when all twelve lookups found their view.
      return new ActGroupManageLayoutBinding((LinearLayout) rootView,
          allowMemberPinnedMessageLayout, allowMemberPinnedMessageSwitch,
          allowNewMembersViewHistoryMsgSwitch, blackListLayout, disbandBtn, disbandLayout,
          forbiddenAddFriendSwitch, fullStaffBanSwitch, groupOwnerTransferLayout,
          inviteConfirmationSwitch, recyclerView, refreshLayout);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message reads
    // like "Missing required view with ID: <package>:id/disbandBtn" instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
