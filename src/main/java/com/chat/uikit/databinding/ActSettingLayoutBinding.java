/*
 * Binds the settings screen layout, a LinearLayout root with nineteen required child views,
 * ranging from row containers to status text views, an image view and a refresh container.
 * Instances come from inflate, which inflates R.layout.act_setting_layout and forwards the root to
 * bind, or from bind on an existing view. bind checks each id one after another and builds the
 * object only when every view exists. Otherwise it throws a NullPointerException carrying the
 * resource name of the first missing id. The binding stores references only; it sets no listeners,
 * text or visibility, so all screen behaviour lives in the code that uses it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.uikit.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActSettingLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so this is the same view object
   * that was bound.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the eighteen public fields below are final and non-null once construction succeeds,
   * so callers can use them without null checks.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final TextView changeAccountTV;

  @NonNull
  public final LinearLayout chatBgLayout;

  @NonNull
  public final LinearLayout clearChatMsgLayout;

  @NonNull
  public final LinearLayout clearImgCacheLayout;

  @NonNull
  public final LinearLayout darkLayout;

  @NonNull
  public final TextView darkStatusTv;

  @NonNull
  public final LinearLayout errorLogLayout;

  @NonNull
  public final LinearLayout fontSizeLayout;

  @NonNull
  public final TextView imageCacheTv;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView loginOutTv;

  @NonNull
  public final LinearLayout moduleLayout;

  @NonNull
  public final LinearLayout msgBackupLayout;

  @NonNull
  public final LinearLayout msgRecoveryLayout;

  @NonNull
  public final AppCompatImageView newVersionIv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout teenModeLayout;

  @NonNull
  public final LinearLayout thirdShareLayout;

  /**
   * The parameters follow the same order as the lookups in bind, which is alphabetical by id. Many
   * share the type LinearLayout, so changing the order in one place but not the other would
   * compile and silently swap views.
   */
  private ActSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutLayout, @NonNull TextView changeAccountTV,
      @NonNull LinearLayout chatBgLayout, @NonNull LinearLayout clearChatMsgLayout,
      @NonNull LinearLayout clearImgCacheLayout, @NonNull LinearLayout darkLayout,
      @NonNull TextView darkStatusTv, @NonNull LinearLayout errorLogLayout,
      @NonNull LinearLayout fontSizeLayout, @NonNull TextView imageCacheTv,
      @NonNull LinearLayout languageLayout, @NonNull TextView loginOutTv,
      @NonNull LinearLayout moduleLayout, @NonNull LinearLayout msgBackupLayout,
      @NonNull LinearLayout msgRecoveryLayout, @NonNull AppCompatImageView newVersionIv,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout teenModeLayout,
      @NonNull LinearLayout thirdShareLayout) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.changeAccountTV = changeAccountTV;
    this.chatBgLayout = chatBgLayout;
    this.clearChatMsgLayout = clearChatMsgLayout;
    this.clearImgCacheLayout = clearImgCacheLayout;
    this.darkLayout = darkLayout;
    this.darkStatusTv = darkStatusTv;
    this.errorLogLayout = errorLogLayout;
    this.fontSizeLayout = fontSizeLayout;
    this.imageCacheTv = imageCacheTv;
    this.languageLayout = languageLayout;
    this.loginOutTv = loginOutTv;
    this.moduleLayout = moduleLayout;
    this.msgBackupLayout = msgBackupLayout;
    this.msgRecoveryLayout = msgRecoveryLayout;
    this.newVersionIv = newVersionIv;
    this.refreshLayout = refreshLayout;
    this.teenModeLayout = teenModeLayout;
    this.thirdShareLayout = thirdShareLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller then places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params suited to it are generated. Attaching is
    // deferred to the next step.
    View root = inflater.inflate(R.layout.act_setting_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. With a null parent and true, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id happens before its lookup, so the value left in id when the block
    // breaks identifies the failing view. If darkStatusTv were missing, id would hold
    // R.id.darkStatusTv and the twelve lookups after it would not run.
    missingId: {
      id = R.id.aboutLayout;
      // Returns null rather than throwing when no view below rootView has this id. That null is
      // what triggers the break.
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.changeAccountTV;
      TextView changeAccountTV = ViewBindings.findChildViewById(rootView, id);
      if (changeAccountTV == null) {
        break missingId;
      }

      id = R.id.chatBgLayout;
      LinearLayout chatBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatBgLayout == null) {
        break missingId;
      }

      id = R.id.clearChatMsgLayout;
      LinearLayout clearChatMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearChatMsgLayout == null) {
        break missingId;
      }

      id = R.id.clearImgCacheLayout;
      LinearLayout clearImgCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearImgCacheLayout == null) {
        break missingId;
      }

      id = R.id.darkLayout;
      LinearLayout darkLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkLayout == null) {
        break missingId;
      }

      id = R.id.darkStatusTv;
      TextView darkStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (darkStatusTv == null) {
        break missingId;
      }

      id = R.id.errorLogLayout;
      LinearLayout errorLogLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLogLayout == null) {
        break missingId;
      }

      id = R.id.fontSizeLayout;
      LinearLayout fontSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeLayout == null) {
        break missingId;
      }

      id = R.id.imageCacheTv;
      TextView imageCacheTv = ViewBindings.findChildViewById(rootView, id);
      if (imageCacheTv == null) {
        break missingId;
      }

      id = R.id.languageLayout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.loginOutTv;
      TextView loginOutTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOutTv == null) {
        break missingId;
      }

      id = R.id.moduleLayout;
      LinearLayout moduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (moduleLayout == null) {
        break missingId;
      }

      id = R.id.msgBackupLayout;
      LinearLayout msgBackupLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgBackupLayout == null) {
        break missingId;
      }

      id = R.id.msgRecoveryLayout;
      LinearLayout msgRecoveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgRecoveryLayout == null) {
        break missingId;
      }

      id = R.id.newVersionIv;
      AppCompatImageView newVersionIv = ViewBindings.findChildViewById(rootView, id);
      if (newVersionIv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.teenModeLayout;
      LinearLayout teenModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (teenModeLayout == null) {
        break missingId;
      }

      id = R.id.thirdShareLayout;
      LinearLayout thirdShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdShareLayout == null) {
        break missingId;
      }

      // Runs only when all nineteen views were found. The cast can still fail with
      // ClassCastException if rootView is not a LinearLayout.
      return new ActSettingLayoutBinding((LinearLayout) rootView, aboutLayout, changeAccountTV,
          chatBgLayout, clearChatMsgLayout, clearImgCacheLayout, darkLayout, darkStatusTv,
          errorLogLayout, fontSizeLayout, imageCacheTv, languageLayout, loginOutTv, moduleLayout,
          msgBackupLayout, msgRecoveryLayout, newVersionIv, refreshLayout, teenModeLayout,
          thirdShareLayout);
    }
    // Converts the id of the first missing view to its resource name, for example
    // <package>:id/darkStatusTv, so the exception message points to the exact element absent from
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
