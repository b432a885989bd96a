/*
 * Binds act_web_view_layout, whose root is a single WebView that is both getRoot and webView.
 * inflate inflates without attaching, adds the view to the parent only when asked, then passes the
 * root to bind.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chat.base.R;

/**
 * References for R.layout.act_web_view_layout, whose root is the web view itself.
 */
public final class ActWebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private ActWebViewLayoutBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still takes layout params from the parent. Attaching by
    // hand afterwards means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_web_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWebViewLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a WebView fails here with ClassCastException.
    WebView webView = (WebView) rootView;
    return new ActWebViewLayoutBinding(webView, webView);
  }
}
