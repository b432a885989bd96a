/*
 * Inflates or wraps the layout holding an image view, two text fields and a save button, exposing
 * each as a final field. bind finds the four views by id in field order and throws
 * NullPointerException naming the first one missing. A binding therefore exists only with all four
 * present.
 */
package com.chat.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.uikit.R;

/**
 * Holds the views of R.layout.act_create_find_layout: the icon, name and address of a new discover entry.
 */
public final class ActCreateFindLayoutBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImageIV;

  /**
   * EditText fields; the binding only holds them and reads no text.
   */
  @NonNull
  public final EditText nameET;

  @NonNull
  public final EditText addressET;

  @NonNull
  public final Button saveBtn;

  private ActCreateFindLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addImageIV,
      @NonNull EditText nameET,
      @NonNull EditText addressET,
      @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.addImageIV = addImageIV;
    this.nameET = nameET;
    this.addressET = addressET;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCreateFindLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCreateFindLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; attaching, when asked, is the separate addView
    // below, after which the same root is bound.
    View root = inflater.inflate(R.layout.act_create_find_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCreateFindLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addImageIV;
      ImageView addImageIV = ViewBindings.findChildViewById(rootView, id);
      if (addImageIV == null) {
        break missingId;
      }

      id = R.id.nameET;
      // A view of another class under nameET throws ClassCastException at this assignment.
      EditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.addressET;
      EditText addressET = ViewBindings.findChildViewById(rootView, id);
      if (addressET == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActCreateFindLayoutBinding((LinearLayout) rootView, addImageIV, nameET, addressET, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
