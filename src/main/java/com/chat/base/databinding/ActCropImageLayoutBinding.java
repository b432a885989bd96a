package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;

/**
 * Holds the views of R.layout.act_crop_image_layout: the image being cropped.
 */
public final class ActCropImageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cropIv;

  private ActCropImageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cropIv) {
    this.rootView = rootView;
    this.cropIv = cropIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCropImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCropImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_crop_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCropImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cropIv;
      ImageView cropIv = ViewBindings.findChildViewById(rootView, id);
      if (cropIv == null) {
        break missingId;
      }

      return new ActCropImageLayoutBinding((LinearLayout) rootView, cropIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
