/*
 * Shows the page at the "url" extra in a JavaScript-enabled WebView and puts each title the page
 * reports into the title bar. setTitle only keeps the title view, which also stops the base from
 * hiding the bar; initView wires the clients and initData loads the page.
 */
package com.chat.base.act;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.databinding.ActWebViewLayoutBinding;

public class WKWebViewActivity extends WKBaseActivity<ActWebViewLayoutBinding> {
    private TextView titleTv;

    @Override
    protected ActWebViewLayoutBinding getViewBinding() {
        return ActWebViewLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
    }

    @Override
    protected void initView() {
        wkVBinding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        wkVBinding.webView.setWebViewClient(new WebViewClient());
        wkVBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleTv != null) titleTv.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        wkVBinding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
