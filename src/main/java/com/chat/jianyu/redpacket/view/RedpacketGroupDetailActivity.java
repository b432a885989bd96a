/*
 * Shows one red packet's detail. initView attaches the record adapter. initData reads the packet
 * ID from the intent, asks for its detail, and on a 200 fills the header and replaces the record
 * list.
 */
package com.chat.jianyu.redpacket.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.WKApiConfig;
import com.chat.base.glide.GlideUtils;
import com.chat.jianyu.redpacket.R;
import com.chat.jianyu.redpacket.databinding.ActRedpacketGroupDetailLayoutBinding;
import com.chat.jianyu.redpacket.service.RedpacketModel;

import java.util.Locale;

public class RedpacketGroupDetailActivity extends WKBaseActivity<ActRedpacketGroupDetailLayoutBinding> {

    String redpacketId;
    private final RedpacketRecordAdapter adapter = new RedpacketRecordAdapter();

    @Override
    protected ActRedpacketGroupDetailLayoutBinding getViewBinding() {
        return ActRedpacketGroupDetailLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.redpacket_detail_title);
    }

    @Override
    protected void initView() {
        // The adapter is attached before any data arrives, so the list stays empty until the
        // response fills it.
        initAdapter(wkVBinding.recordRecyclerView, adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without the "redpacketId" extra this is null, and it is passed to the request as is.
        redpacketId = intent.getStringExtra("redpacketId");
        RedpacketModel.getInstance().redpacketDetail(redpacketId, (code, msg, detail) -> {
            // Any code other than 200 only shows the message, leaving the views as the layout drew
            // them.
            if (code != 200) {
                showToast(msg);
                return;
            }
            // The avatar URL is asked for at 42 by 42 through its width and height query
            // parameters.
            GlideUtils.getInstance().showImg(this, WKApiConfig.getAvatarUrl(detail.uid) + "?width=42&height=42", wkVBinding.redpacketUserIV, 5);
            wkVBinding.redpacketTitleTV.setText(detail.title);
            wkVBinding.redpacketDescribeTV.setText(detail.describe);
            // Only a user who got a share has an amount to show.
            int moneyVisibility = detail.me_get_money > 0 ? View.VISIBLE : View.GONE;
            wkVBinding.redpacketMoneyTV.setVisibility(moneyVisibility);
            wkVBinding.redpacketMoneyTitleTV.setVisibility(moneyVisibility);
            // The text is set even while hidden. Locale.ROOT keeps a dot as the separator on every
            // device, so 3.5 shows as "3.50".
            wkVBinding.redpacketMoneyTV.setText(String.format(Locale.ROOT, "%.2f", detail.me_get_money));
            wkVBinding.redpacketMoneyTitleTV.setText(detail.me_get_money_title);
            wkVBinding.redpacketEndTV.setText(detail.end_desc);
            wkVBinding.recordTitleTV.setText(detail.record_title);
            // setList replaces the adapter's records with the server's list.
            adapter.setList(detail.record_list);
        });
    }
}
