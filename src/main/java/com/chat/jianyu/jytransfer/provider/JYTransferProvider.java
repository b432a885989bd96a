/*
 * Renders a chat message as a transfer bubble showing the title, status text and type carried by
 * its WKTransferContent. The status comes from a local TransferDBManager row when that row exists
 * with a status other than 1; otherwise it is fetched through TransferModel, stored, and may fire
 * the "refresh_transfer" endpoint. When the title wraps to exactly two lines, a one-shot layout
 * listener moves the title and subtitle down. A tap opens WKReceiveTransferDetailActivity,
 * debounced by a timestamp shared by every row this provider binds.
 */
package com.chat.jianyu.jytransfer.provider;

import android.content.Intent;
import android.text.Layout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.TransferChangeMenu;
import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.base.msgitem.WKMsgBgType;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.base.views.BubbleLayout;
import com.chat.jianyu.jytransfer.DB.TransferDBManager;
import com.chat.jianyu.jytransfer.R;
import com.chat.jianyu.jytransfer.entity.WKTransferDetail;
import com.chat.jianyu.jytransfer.entity.WKTransferExtra;
import com.chat.jianyu.jytransfer.msgModel.WKTransferContent;
import com.chat.jianyu.jytransfer.service.TransferModel;
import com.chat.jianyu.jytransfer.view.WKReceiveTransferDetailActivity;

import java.util.Date;

import org.json.JSONObject;

public class JYTransferProvider extends WKChatBaseProvider {
    /**
     * Provider-level state, not per-row: each bind overwrites it with the status of whichever
     * transfer was resolved last.
     */
    int transferStatus = 1;
    /**
     * Shared by all bubbles, so a tap on any transfer blocks taps on every other transfer for the
     * next 2000 ms.
     */
    public long lastRequestTime = 0;

    @Override
    protected View getChatViewItem(ViewGroup parent, WKChatIteMsgFromType msgFromType) {
        return LayoutInflater.from(context).inflate(R.layout.chat_item_transfer, parent, false);
    }

    @Override
    protected void setData(int position, View convertView, WKUIChatMsgItemEntity data, WKChatIteMsgFromType msgFromType) {
        BubbleLayout baseBubbleLayout = convertView.findViewById(R.id.transferBubbleLayout);
        getMsgBgType(data.previousMsg, data.wkMsg, data.nextMsg);
        baseBubbleLayout.setAll(WKMsgBgType.bottom, msgFromType, 10);
        baseBubbleLayout.setPadding(0, 0, 0, 0);
        baseBubbleLayout.setBubbleSelectedColor(R.color.white);
        WKTransferContent transferContent = (WKTransferContent) data.wkMsg.baseContentMsgModel;
        TextView transferTitleTv = convertView.findViewById(R.id.transferTitleTv);
        ImageView transferBgIv = convertView.findViewById(R.id.transferBgIV);
        transferTitleTv.setText(transferContent.transferTitle);
        TextView transferSubTitleTv = convertView.findViewById(R.id.transferSubTitleTv);
        transferSubTitleTv.setText(transferContent.transferStatusName);

        transferTitleTv.getLayout();
        TextView transferTypeTv = convertView.findViewById(R.id.transferTypeTv);
        transferTypeTv.setText(transferContent.transferName);
        // The cached row is keyed by both transfer id and message id, so two messages for one
        // transfer each keep their own row.
        WKTransferExtra extra = TransferDBManager.getInstance().getRequestByTransferIdMessageId(transferContent.transferId, data.wkMsg.messageID);
        String fromUID = data.wkMsg.fromUID;
        // Sender versus receiver decides the transfer_message_type sent to the server and passed
        // to the detail screen: 1 when the current user sent the message, 2 otherwise.
        boolean isSend = WKConfig.getInstance().getUid().equals(fromUID);
        // The network is skipped only for a cached row whose status is not 1; a missing row, or a
        // row still at status 1, triggers a fetch on every bind.
        if (extra != null && extra.status != 1) {
            transferStatus = extra.status;
            transferBgIv.setImageResource(R.mipmap.receive_transferbg);
            transferSubTitleTv.setText(extra.transferStatusName);
        } else {
            TransferModel.getInstance().transferDetail(transferContent.transferId, isSend ? 1 : 2, new TransferModel.ITransferListener() {
                @Override
                public void onResult(int code, String msg, WKTransferDetail transferDetail) {
                    if (code == 200) {
                        transferStatus = transferDetail.transfer_status;
                        // Every successful result is stored, including status 1, so a row saved at
                        // status 1 still leads to a fetch on the next bind.
                        TransferDBManager.getInstance().insert(transferContent.transferId, transferDetail.transfer_status, transferDetail.transfer_status_name, data.wkMsg.messageID);
                        // Sends the refresh_transfer endpoint only when there was no cached row
                        // and the fetched status is not 1.
                        if (transferDetail.transfer_status != 1 && (extra == null)) {
                            TransferChangeMenu menu = new TransferChangeMenu(data.wkMsg.messageID, transferContent.transferId);
                            EndpointManager.getInstance().invoke("refresh_transfer", menu);
                        }
                        // At status 1 the layout's default background and the subtitle taken from
                        // the message content are left as they are.
                        if (transferDetail.transfer_status != 1) {
                            transferBgIv.setImageResource(R.mipmap.receive_transferbg);
                            transferSubTitleTv.setText(transferDetail.transfer_status_name);
                        }
                    }
                }
            });
        }
        // getLayout() can return null until the TextView has been measured, so the line count is
        // read only after the next layout pass.
        transferTitleTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the check run once per bind instead of on
                // every later layout pass.
                transferTitleTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                Layout layout = transferTitleTv.getLayout();
                // Only a title of exactly two lines changes the margins; one line, or three or
                // more, leaves the margins unchanged.
                if (layout != null && layout.getLineCount() == 2) {
                    // 文本为两行时，修改marginTop
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) transferTitleTv.getLayoutParams();
                    // Converts dp to pixels; at a density of 3.0, 8 dp becomes 24 px, and the
                    // subtitle's 43 dp becomes 129 px.
                    layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
                    transferTitleTv.setLayoutParams(layoutParams);
                    ViewGroup.MarginLayoutParams transferSubTitleTvLayoutParams = (ViewGroup.MarginLayoutParams) transferSubTitleTv.getLayoutParams();
                    transferSubTitleTvLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, context.getResources().getDisplayMetrics());
                    transferSubTitleTv.setLayoutParams(transferSubTitleTvLayoutParams);
                }
            }
        });
        data.wkMsg.getChannelInfo();
        baseBubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce example: with lastRequestTime 10000, a tap at 11500 gives 1500 < 2000
                // and is ignored; a tap at 12000 proceeds and becomes the new lastRequestTime.
                long currentTime = new Date().getTime();
                if (currentTime - lastRequestTime < 2000) {
                    return;
                }
                lastRequestTime = currentTime;
                JSONObject receiveUser = transferContent.receiveUser;
                try {
                    // The detail screen gets the transfer id, the 1/2 message type, the sender
                    // flag and the message id; any exception from starting it is swallowed, so the
                    // tap then does nothing.
                    Intent intent = new Intent(context, WKReceiveTransferDetailActivity.class);
                    intent.putExtra("transferId", transferContent.transferId);
                    intent.putExtra("transferMessageType", isSend ? 1 : 2);
                    intent.putExtra("isSend", isSend);
                    intent.putExtra("messageID", data.wkMsg.messageID);
                    context.startActivity(intent);
                } catch (Exception e) {

                }


            }
        });
    }

    @Override
    public int getItemViewType() {
        return 10;
    }
}
