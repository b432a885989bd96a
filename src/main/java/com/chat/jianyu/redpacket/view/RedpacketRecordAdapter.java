/*
 * Binds each record to item_redpacket_record: the user name, the time as sent, and the amount with
 * two decimals and a 元 suffix.
 */
package com.chat.jianyu.redpacket.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.jianyu.redpacket.R;
import com.chat.jianyu.redpacket.entity.WKRedpacketRecord;

import java.util.Locale;

public class RedpacketRecordAdapter extends BaseQuickAdapter<WKRedpacketRecord, BaseViewHolder> {
    public RedpacketRecordAdapter() {
        super(R.layout.item_redpacket_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, WKRedpacketRecord record) {
        holder.setText(R.id.recordUserNameTv, record.user_name);
        holder.setText(R.id.recordTimeTv, record.created_at);
        // Locale.ROOT keeps the dot separator, so an amount of 12 shows as "12.00元".
        holder.setText(R.id.recordMoneyTv, String.format(Locale.ROOT, "%.2f元", record.send_money));
    }
}
