/*
 * Shows the teen mode intro screen with an empty title. Part of the intro text becomes a blue,
 * non-underlined link that notifies the go2_teen_mode endpoint and opens a fixed web page in
 * WKWebViewActivity. The main button opens TeenPwdSetActivity in a mode chosen by whether a teen
 * mode password value is already stored.
 */
package com.chat.uikit.setting.teen;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.singleclick.SingleClickUtil;
import com.chat.uikit.R;
import com.chat.uikit.databinding.ActTeenModeLayoutBinding;

public class TeenModeActivity extends WKBaseActivity<ActTeenModeLayoutBinding> {

    @Override
    protected ActTeenModeLayoutBinding getViewBinding() {
        return ActTeenModeLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText("");
    }

    @Override
    protected void initView() {
        SpannableString spannableString = new SpannableString(wkVBinding.tvTeenInfo.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                EndpointManager.getInstance().invoke("go2_teen_mode", null);
                Intent toWebViewIntent = new Intent(TeenModeActivity.this, WKWebViewActivity.class);
                toWebViewIntent.putExtra("url", "http://app.example/web/teenager.html");
                startActivity(toWebViewIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        };
        // The link runs from character index 7 to the end of the text taken from the layout; if
        // that text is shorter than 7 characters, start passes end and setSpan throws.
        int start = 7;
        int end = spannableString.length();
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        spannableString.setSpan(clickableSpan, start, end, flag);
        wkVBinding.tvTeenInfo.setText(spannableString);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps inside the TextView.
        wkVBinding.tvTeenInfo.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        SingleClickUtil.onSingleClick(wkVBinding.teenModeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeenModeActivity.this, TeenPwdSetActivity.class);
                String status = WKSharedPreferencesUtil.getInstance().getSP("teen_mode_pwd_save_key");
                // from is 0 for every launch from this screen; type becomes 0 when the stored
                // password value is empty and 2 otherwise.
                intent.putExtra("from", 0);
                if (TextUtils.isEmpty(status)) {//未设置过密码
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 2);
                }
                startActivity(intent);
            }
        });
    }
}
