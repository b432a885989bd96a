/*
 * Holds typed references to the views of the dialog_record layout so callers reach them without
 * their own id lookups. A binding comes either from inflate, which builds the layout and hands its
 * root to bind, or from bind called directly on a tree that already exists. bind resolves each
 * required child by id and either returns a fully populated instance or throws, naming the first
 * id it could not find. Every public field is final and is set once in the private constructor, so
 * a binding keeps pointing at the same views for its whole life.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.uikit.R;
import com.chat.uikit.chat.face.voice.VoiceWaveView;
import com.chat.uikit.view.SuperTextView;

public final class DialogRecordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivOnnx;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout llyVolume;

  /**
   * The same object as the root, not a separate child; bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout recordContainer;

  @NonNull
  public final RelativeLayout rlyActions;

  @NonNull
  public final RelativeLayout rlyOnnx;

  @NonNull
  public final RelativeLayout rlyRecordBottom;

  @NonNull
  public final SuperTextView tvOnnx;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvRecordTip;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument reaching it is
   * null.
   */
  private DialogRecordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBottom, @NonNull ImageView ivCancel, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivMic, @NonNull ImageView ivOnnx, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPreview, @NonNull LinearLayout llyVolume,
      @NonNull RelativeLayout recordContainer, @NonNull RelativeLayout rlyActions,
      @NonNull RelativeLayout rlyOnnx, @NonNull RelativeLayout rlyRecordBottom,
      @NonNull SuperTextView tvOnnx, @NonNull TextView tvRecordTime, @NonNull TextView tvRecordTip,
      @NonNull VoiceWaveView voiceWaveView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBottom = ivBottom;
    this.ivCancel = ivCancel;
    this.ivConfirm = ivConfirm;
    this.ivMic = ivMic;
    this.ivOnnx = ivOnnx;
    this.ivPlay = ivPlay;
    this.ivPreview = ivPreview;
    this.llyVolume = llyVolume;
    this.recordContainer = recordContainer;
    this.rlyActions = rlyActions;
    this.rlyOnnx = rlyOnnx;
    this.rlyRecordBottom = rlyRecordBottom;
    this.tvOnnx = tvOnnx;
    this.tvRecordTime = tvRecordTime;
    this.tvRecordTip = tvRecordTip;
    this.voiceWaveView = voiceWaveView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout params are not resolved against a container and the view
   * is left unattached.
   */
  @NonNull
  public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for that parent
    // while the attach itself is left to the next step. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups whether or not the root was just attached.
    return bind(root);
  }

  @NonNull
  public static DialogRecordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // that lookup's id. Lookups run in a fixed order, so only the first missing view is reported
    // even when several are absent.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivMic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.ivOnnx;
      ImageView ivOnnx = ViewBindings.findChildViewById(rootView, id);
      if (ivOnnx == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.llyVolume;
      LinearLayout llyVolume = ViewBindings.findChildViewById(rootView, id);
      if (llyVolume == null) {
        break missingId;
      }

      // No lookup and no null check happen here, and id is not updated. The root is cast directly,
      // so a root that is not a RelativeLayout fails with ClassCastException rather than the
      // missing-view message.
      RelativeLayout recordContainer = (RelativeLayout) rootView;

      id = R.id.rlyActions;
      RelativeLayout rlyActions = ViewBindings.findChildViewById(rootView, id);
      if (rlyActions == null) {
        break missingId;
      }

      id = R.id.rlyOnnx;
      RelativeLayout rlyOnnx = ViewBindings.findChildViewById(rootView, id);
      if (rlyOnnx == null) {
        break missingId;
      }

      id = R.id.rlyRecordBottom;
      RelativeLayout rlyRecordBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlyRecordBottom == null) {
        break missingId;
      }

      id = R.id.tvOnnx;
      SuperTextView tvOnnx = ViewBindings.findChildViewById(rootView, id);
      if (tvOnnx == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_record_tip;
      TextView tvRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTip == null) {
        break missingId;
      }

      id = R.id.voiceWaveView;
      VoiceWaveView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView == null) {
        break missingId;
      }

      // This second cast yields the same object already stored as recordContainer.
      return new DialogRecordBinding((RelativeLayout) rootView, ivBack, ivBottom, ivCancel,
          ivConfirm, ivMic, ivOnnx, ivPlay, ivPreview, llyVolume, recordContainer, rlyActions,
          rlyOnnx, rlyRecordBottom, tvOnnx, tvRecordTime, tvRecordTip, voiceWaveView);
    }
    // If the ivMic lookup returns null, the block exits right after id was set to R.id.ivMic.
    // getResourceName then gives a package-qualified name ending in id/ivMic, and the message
    // becomes "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
