/*
 * Inflates or wraps the collection detail layout and exposes its seventeen child views as final
 * fields. Both inflate methods end in bind, which looks the views up one by one under the root, so
 * a binding exists only when all of them were found. The class cannot change once built: the
 * constructor is private, the fields are final, and only bind calls the constructor.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.R;
import com.chat.uikit.view.VoicePlayButton;
import com.chat.uikit.view.VoiceWaveformView;

/**
 * Holds the views of R.layout.act_collection_detail_layout: the author, and one section per content type.
 */
public final class ActCollectionDetailLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed LinearLayout because bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null for the binding's whole life, since bind constructs only after every lookup found a
   * view.
   */
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final FrameLayout fryFileType;

  @NonNull
  public final FrameLayout fryVideoDetail;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final LinearLayout llyFileCollectionDetail;

  @NonNull
  public final LinearLayout llyVoiceDetail;

  /**
   * Declared as VoicePlayButton, so the layout must hold that class under R.id.playBtn.
   */
  @NonNull
  public final VoicePlayButton playBtn;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView voiceTimeTv;

  @NonNull
  public final VoiceWaveformView voiceWaveform;

  /**
   * Takes every view as bind found it, in field order; nothing here checks for null.
   */
  private ActCollectionDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avatarView,
      @NonNull FrameLayout fryFileType,
      @NonNull FrameLayout fryVideoDetail,
      @NonNull ImageView imageCover,
      @NonNull ImageView ivDetail,
      @NonNull ImageView ivFileType,
      @NonNull LinearLayout llyFileCollectionDetail,
      @NonNull LinearLayout llyVoiceDetail,
      @NonNull VoicePlayButton playBtn,
      @NonNull ImageView playIv,
      @NonNull TextView tvDetail,
      @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize,
      @NonNull TextView tvName,
      @NonNull TextView tvTime,
      @NonNull TextView voiceTimeTv,
      @NonNull VoiceWaveformView voiceWaveform) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.fryFileType = fryFileType;
    this.fryVideoDetail = fryVideoDetail;
    this.imageCover = imageCover;
    this.ivDetail = ivDetail;
    this.ivFileType = ivFileType;
    this.llyFileCollectionDetail = llyFileCollectionDetail;
    this.llyVoiceDetail = llyVoiceDetail;
    this.playBtn = playBtn;
    this.playIv = playIv;
    this.tvDetail = tvDetail;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.voiceTimeTv = voiceTimeTv;
    this.voiceWaveform = voiceWaveform;
  }

  /**
   * Returns the same root that was passed to bind or inflated.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCollectionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCollectionDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params from the root's layout_
    // attributes; passing false leaves attaching to the step below.
    View root = inflater.inflate(R.layout.act_collection_detail_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCollectionDetailLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the error names the
      // first one checked, avatarView before any other.
      id = R.id.avatarView;
      // findChildViewById searches below the root, not the root itself, so the views need not be
      // direct children.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.fryFileType;
      FrameLayout fryFileType = ViewBindings.findChildViewById(rootView, id);
      if (fryFileType == null) {
        break missingId;
      }

      id = R.id.fryVideoDetail;
      FrameLayout fryVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (fryVideoDetail == null) {
        break missingId;
      }

      id = R.id.imageCover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.ivDetail;
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.ivFileType;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.llyFileCollectionDetail;
      LinearLayout llyFileCollectionDetail = ViewBindings.findChildViewById(rootView, id);
      if (llyFileCollectionDetail == null) {
        break missingId;
      }

      id = R.id.llyVoiceDetail;
      LinearLayout llyVoiceDetail = ViewBindings.findChildViewById(rootView, id);
      if (llyVoiceDetail == null) {
        break missingId;
      }

      id = R.id.playBtn;
      // A view of the wrong class under this id throws ClassCastException at this assignment
      // rather than breaking out.
      VoicePlayButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.voiceTimeTv;
      TextView voiceTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimeTv == null) {
        break missingId;
      }

      id = R.id.voiceWaveform;
      VoiceWaveformView voiceWaveform = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveform == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ActCollectionDetailLayoutBinding((LinearLayout) rootView, avatarView, fryFileType, fryVideoDetail, imageCover, ivDetail, ivFileType, llyFileCollectionDetail, llyVoiceDetail, playBtn, playIv, tvDetail, tvFileName, tvFileSize, tvName, tvTime, voiceTimeTv, voiceWaveform);
    }
    // getResourceName turns the int id into a package:type/entry name for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, for example ending in id/tvTime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
