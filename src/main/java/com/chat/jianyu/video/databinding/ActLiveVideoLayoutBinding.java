/*
 * View binding for the call screen layout that the calling and receiving activities share. Both
 * inflate overloads inflate without attaching, add the root to the parent afterwards when asked,
 * then hand it to bind. bind looks up every required view by ID in field order and returns a
 * binding only when all are found. The first missing view ends the search and throws a
 * NullPointerException naming its resource. The root must be a FrameLayout, since bind casts it.
 */
package com.chat.jianyu.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.jianyu.video.R;

import io.livekit.android.renderer.SurfaceViewRenderer;

/**
 * References for R.layout.act_live_video_layout, the call screen of both the caller and the callee.
 */
public final class ActLiveVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Full-screen renderer that both activities pass to initVideoRenderer.
   */
  @NonNull
  public final SurfaceViewRenderer targetRender;

  @NonNull
  public final TextView tvReduce;

  @NonNull
  public final TextView tvName;

  /**
   * Status line: the receiving side shows its invitation or connecting text here and clears it
   * when the call goes live.
   */
  @NonNull
  public final TextView tvCallingTime;

  @NonNull
  public final ImageView ivMicStatus;

  @NonNull
  public final TextView tvMicStatus;

  @NonNull
  public final ImageView ivSpeakerStatus;

  @NonNull
  public final TextView tvSpeakerStatus;

  @NonNull
  public final ImageView ivCameraStatus;

  @NonNull
  public final TextView tvCameraStatus;

  @NonNull
  public final TextView tvFlipCamera;

  /**
   * Hidden on the caller's screen; the receiver hides it once it has accepted.
   */
  @NonNull
  public final TextView tvAccept;

  /**
   * Both activities hang up through this view; before accepting, the receiver also sends a
   * refusal.
   */
  @NonNull
  public final TextView tvHangUp;

  private ActLiveVideoLayoutBinding(@NonNull FrameLayout rootView, @NonNull SurfaceViewRenderer targetRender, @NonNull TextView tvReduce, @NonNull TextView tvName, @NonNull TextView tvCallingTime, @NonNull ImageView ivMicStatus, @NonNull TextView tvMicStatus, @NonNull ImageView ivSpeakerStatus, @NonNull TextView tvSpeakerStatus, @NonNull ImageView ivCameraStatus, @NonNull TextView tvCameraStatus, @NonNull TextView tvFlipCamera, @NonNull TextView tvAccept, @NonNull TextView tvHangUp) {
    this.rootView = rootView;
    this.targetRender = targetRender;
    this.tvReduce = tvReduce;
    this.tvName = tvName;
    this.tvCallingTime = tvCallingTime;
    this.ivMicStatus = ivMicStatus;
    this.tvMicStatus = tvMicStatus;
    this.ivSpeakerStatus = ivSpeakerStatus;
    this.tvSpeakerStatus = tvSpeakerStatus;
    this.ivCameraStatus = ivCameraStatus;
    this.tvCameraStatus = tvCameraStatus;
    this.tvFlipCamera = tvFlipCamera;
    this.tvAccept = tvAccept;
    this.tvHangUp = tvHangUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLiveVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout params are not generated against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLiveVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps root as the layout's own root
    // rather than the parent. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.act_live_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLiveVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path. id is updated before each
    // lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.targetRender;
      SurfaceViewRenderer targetRender = ViewBindings.findChildViewById(rootView, id);
      if (targetRender == null) {
        break missingId;
      }

      id = R.id.tvReduce;
      TextView tvReduce = ViewBindings.findChildViewById(rootView, id);
      if (tvReduce == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvCallingTime;
      TextView tvCallingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingTime == null) {
        break missingId;
      }

      id = R.id.ivMicStatus;
      ImageView ivMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMicStatus == null) {
        break missingId;
      }

      id = R.id.tvMicStatus;
      TextView tvMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMicStatus == null) {
        break missingId;
      }

      id = R.id.ivSpeakerStatus;
      ImageView ivSpeakerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakerStatus == null) {
        break missingId;
      }

      id = R.id.tvSpeakerStatus;
      TextView tvSpeakerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerStatus == null) {
        break missingId;
      }

      id = R.id.ivCameraStatus;
      ImageView ivCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraStatus == null) {
        break missingId;
      }

      id = R.id.tvCameraStatus;
      TextView tvCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStatus == null) {
        break missingId;
      }

      id = R.id.tvFlipCamera;
      TextView tvFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvFlipCamera == null) {
        break missingId;
      }

      id = R.id.tvAccept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tvHangUp;
      TextView tvHangUp = ViewBindings.findChildViewById(rootView, id);
      if (tvHangUp == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActLiveVideoLayoutBinding((FrameLayout) rootView, targetRender, tvReduce, tvName, tvCallingTime, ivMicStatus, tvMicStatus, ivSpeakerStatus, tvSpeakerStatus, ivCameraStatus, tvCameraStatus, tvFlipCamera, tvAccept, tvHangUp);
    }
    // getResourceName gives the package-qualified name, so the message reads like
    // package:id/tvHangUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
