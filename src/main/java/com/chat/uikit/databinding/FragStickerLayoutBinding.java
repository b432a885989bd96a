/*
 * Maps the views of frag_sticker_layout, including a ViewPager2, a RecyclerView and the buttons in
 * the bottom bar, onto final typed fields. Callers either inflate the layout through inflate,
 * which then calls bind, or call bind on a root they already hold. bind fills the binding only
 * when all six ids resolve, and otherwise throws an exception naming the first one it could not
 * find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.chat.uikit.R;

public final class FragStickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addIv;

  @NonNull
  public final AppCompatImageView deleteIv;

  @NonNull
  public final LinearLayout frgStickerBottom;

  @NonNull
  public final TextView sendIv;

  @NonNull
  public final RecyclerView stickTitlesList;

  @NonNull
  public final ViewPager2 stickVP;

  /**
   * Private, and called only from bind once all six lookups have succeeded.
   */
  private FragStickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView addIv,
      @NonNull AppCompatImageView deleteIv, @NonNull LinearLayout frgStickerBottom,
      @NonNull TextView sendIv, @NonNull RecyclerView stickTitlesList,
      @NonNull ViewPager2 stickVP) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.deleteIv = deleteIv;
    this.frgStickerBottom = frgStickerBottom;
    this.sendIv = sendIv;
    this.stickTitlesList = stickTitlesList;
    this.stickVP = stickVP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragStickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragStickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the manual addView below does, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_sticker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragStickerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block with id still set to that lookup's id, so the throw
    // below can name it. Lookups run in order from addIv to stickVP, and only the first missing
    // one is reported.
    missingId: {
      id = R.id.addIv;
      AppCompatImageView addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      AppCompatImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.frgStickerBottom;
      LinearLayout frgStickerBottom = ViewBindings.findChildViewById(rootView, id);
      if (frgStickerBottom == null) {
        break missingId;
      }

      id = R.id.sendIv;
      TextView sendIv = ViewBindings.findChildViewById(rootView, id);
      if (sendIv == null) {
        break missingId;
      }

      id = R.id.stickTitlesList;
      RecyclerView stickTitlesList = ViewBindings.findChildViewById(rootView, id);
      if (stickTitlesList == null) {
        break missingId;
      }

      id = R.id.stickVP;
      ViewPager2 stickVP = ViewBindings.findChildViewById(rootView, id);
      if (stickVP == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the inflated root has
      // another type.
      return new FragStickerLayoutBinding((LinearLayout) rootView, addIv, deleteIv,
          frgStickerBottom, sendIv, stickTitlesList, stickVP);
    }
    // If stickVP is absent, id equals R.id.stickVP at this point, and the message ends with the
    // qualified name ending in id/stickVP.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
