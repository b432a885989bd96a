/*
 * Renders chat messages of view type 9 as red-packet bubbles and routes taps either to the detail
 * screen or to the open dialog. setData fills the bubble from the message content, then settles
 * the status: a cached status other than 1 for this red packet id and message id switches the
 * bubble to the icon_item_redpacket_un background at once, while otherwise the detail is fetched,
 * cached and applied when it returns. A tap, throttled to one per second, re-reads that cache and
 * either starts RedpacketGroupDetailActivity or shows WKReceiverRedpacketDialogView, whose
 * listener refreshes this item after a successful open.
 */
package com.chat.jianyu.redpacket.provider;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.base.config.WKConfig;
import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.base.msgitem.WKMsgBgType;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.base.views.BubbleLayout;
import com.chat.jianyu.redpacket.DB.RedpacketDBManager;
import com.chat.jianyu.redpacket.R;
import com.chat.jianyu.redpacket.dialog.WKReceiverRedpacketDialogView;
import com.chat.jianyu.redpacket.entity.WKRedpacketExtra;
import com.chat.jianyu.redpacket.msgModel.WKRedpacketContent;
import com.chat.jianyu.redpacket.service.RedpacketModel;
import com.chat.jianyu.redpacket.view.RedpacketGroupDetailActivity;
import com.xinbida.wukongim.entity.WKChannel;

import java.util.Date;

public class JYRedpacketProvider extends WKChatBaseProvider {
    @Override
    protected View getChatViewItem(ViewGroup parent, WKChatIteMsgFromType chatIteMsgFromType) {
        // Sent and received messages share this one layout.
        return LayoutInflater.from(context).inflate(R.layout.chat_item_redpacket, parent, false);
    }

    int meRedpackStatus = 1;
    /**
     * Time in milliseconds of the last accepted tap. It is one value for the whole provider, so a
     * tap on any red-packet item also blocks taps on every other red-packet item for a second.
     */
    public long lastRequestTime = 0;

    @Override
    protected void setData(int position, View view, WKUIChatMsgItemEntity uiChatMsgItemEntity, WKChatIteMsgFromType chatIteMsgFromType) {
        BubbleLayout bubbleLayout = view.findViewById(R.id.redpacketBubbleLayout);
        getMsgBgType(uiChatMsgItemEntity.previousMsg, uiChatMsgItemEntity.wkMsg, uiChatMsgItemEntity.nextMsg);
        bubbleLayout.setAll(WKMsgBgType.bottom, chatIteMsgFromType, 9);
        bubbleLayout.setPadding(0, 0, 0, 0);
        bubbleLayout.setBubbleSelectedColor(R.color.white);
        // The cast relies on this provider handling view type 9, the type WKRedpacketContent sets
        // in its constructor.
        WKRedpacketContent wkRedpacketContent = (WKRedpacketContent) uiChatMsgItemEntity.wkMsg.baseContentMsgModel;
        TextView titleTv = view.findViewById(R.id.redpacketTitleTv);
        ImageView redpacketBgIV = view.findViewById(R.id.redpacketBgIV);
        titleTv.setText(wkRedpacketContent.describe);
        TextView redpacketSubTitleTv = view.findViewById(R.id.redpacketSubTitleTv);
        // The status label carried inside the message is shown first and is replaced below when a
        // cached or fetched status other than 1 is found.
        redpacketSubTitleTv.setText(wkRedpacketContent.meRedpackStatusName);
        TextView redpacketTypeTv = view.findViewById(R.id.redpacketTypeTv);
        redpacketTypeTv.setText(wkRedpacketContent.redPackTypeName);
        // The cache is keyed by both the red packet id and the message id, so each message holding
        // the same packet keeps its own entry.
        WKRedpacketExtra wkRedpacketExtra = RedpacketDBManager.getInstance().getRequestByRedIdMessageId(wkRedpacketContent.redPackId, uiChatMsgItemEntity.wkMsg.messageID);
        // A cached status of 1 is treated like a missing entry, so only other statuses skip the
        // network request.
        if (wkRedpacketExtra != null && wkRedpacketExtra.status != 1) {
            meRedpackStatus = wkRedpacketExtra.status;
            redpacketBgIV.setImageResource(R.mipmap.icon_item_redpacket_un);
            redpacketSubTitleTv.setText(wkRedpacketExtra.meRedpacketStatusName);
        } else {
            RedpacketModel.getInstance().redpacketDetail(wkRedpacketContent.redPackId, (code, msg, wkRedpacketDetail) -> {
                if (code == 200) {
                    meRedpackStatus = wkRedpacketDetail.me_red_pack_status;
                    // Unlike the dialog, this caches the status even when it is 1; the next bind
                    // then finds that entry but still fetches, because of the check above.
                    RedpacketDBManager.getInstance().insert(wkRedpacketContent.redPackId, wkRedpacketDetail.me_red_pack_status, wkRedpacketDetail.me_red_pack_status_name, uiChatMsgItemEntity.wkMsg.messageID);
                    if (wkRedpacketDetail.me_red_pack_status != 1) {
                        redpacketBgIV.setImageResource(R.mipmap.icon_item_redpacket_un);
                        redpacketSubTitleTv.setText(wkRedpacketDetail.me_red_pack_status_name);
                    }
                }
            });
        }
        String fromUID = uiChatMsgItemEntity.wkMsg.fromUID;
        String loginUid = WKConfig.getInstance().getUid();
        WKChannel wkChannel = uiChatMsgItemEntity.wkMsg.getChannelInfo();
        // The message counts as sent by the user when its sender uid equals the logged-in uid.
        boolean isSend = fromUID.equals(loginUid);

        bubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with an accepted tap at 10,000 ms, a tap at 10,600 ms sees a gap of
                // 600, which is under 1000, and returns; a tap at 11,000 ms passes and becomes the
                // new lastRequestTime.
                long currentTime = new Date().getTime();
                if (currentTime - lastRequestTime < 1000) {
                    return;
                }
                lastRequestTime = currentTime;
                // 点击领取红包或查看详情
                WKRedpacketExtra wkRedpacketExtra = RedpacketDBManager.getInstance().getRequestByRedIdMessageId(wkRedpacketContent.redPackId, uiChatMsgItemEntity.wkMsg.messageID);
                // && binds tighter than ||, so the detail screen opens either for a packet the
                // user sent in a channel of type 1, or for any message with a cached status other
                // than 1.
                if (isSend && wkChannel.channelType == 1 || (wkRedpacketExtra != null && wkRedpacketExtra.status != 1)) {
                    Intent intent = new Intent(context, RedpacketGroupDetailActivity.class);
                    intent.putExtra("redpacketId", wkRedpacketContent.redPackId);
                    intent.putExtra("messageID", uiChatMsgItemEntity.wkMsg.messageID);
                    context.startActivity(intent);
                } else {
                    String exclusiveUid = wkRedpacketContent.exclusiveUid;
                    // A type 3 packet the user sent also goes to the detail screen instead of the
                    // open dialog.
                    if (isSend && wkRedpacketContent.redPackType == 3) {
                        Intent intent = new Intent(context, RedpacketGroupDetailActivity.class);
                        intent.putExtra("redpacketId", wkRedpacketContent.redPackId);
                        intent.putExtra("messageID", uiChatMsgItemEntity.wkMsg.messageID);
                        context.startActivity(intent);
                    } else if (!exclusiveUid.equals(loginUid) && wkRedpacketContent.redPackType == 4) {
                        Intent intent = new Intent(context, RedpacketGroupDetailActivity.class);
                        intent.putExtra("redpacketId", wkRedpacketContent.redPackId);
                        intent.putExtra("messageID", uiChatMsgItemEntity.wkMsg.messageID);
                        context.startActivity(intent);
                    } else {
                            if (wkRedpacketExtra != null && (wkRedpacketExtra == null || wkRedpacketExtra.status != 1)) {
                                Intent intent = new Intent(context, RedpacketGroupDetailActivity.class);
                                intent.putExtra("redpacketId", wkRedpacketContent.redPackId);
                                intent.putExtra("messageID", uiChatMsgItemEntity.wkMsg.messageID);
                                context.startActivity(intent);
                            } else {
                                // Reached with no cache entry or a cached 1; the dialog fetches
                                // the detail itself and lets the user open the packet.
                                WKReceiverRedpacketDialogView centerView = new WKReceiverRedpacketDialogView(context, wkRedpacketContent, isSend, uiChatMsgItemEntity.wkMsg.messageID, wkChannel);
                                // After a successful open, this refreshes the item: from the cache
                                // if it holds a status other than 1, otherwise from the server.
                                centerView.redpacketReceiveListener = new WKReceiverRedpacketDialogView.RedpacketReceiveListener() {
                                    @Override
                                    public void onResult(int status) {
                                        WKRedpacketExtra wkRedpacketExtra = RedpacketDBManager.getInstance().getRequestByRedIdMessageId(wkRedpacketContent.redPackId, uiChatMsgItemEntity.wkMsg.messageID);
                                        if (wkRedpacketExtra == null || wkRedpacketExtra.status == 1) {
                                            RedpacketModel.getInstance().redpacketDetail(wkRedpacketContent.redPackId, (code, msg, wkRedpacketDetail) -> {
                                                if (code == 200) {
                                                    meRedpackStatus = wkRedpacketDetail.me_red_pack_status;
                                                    RedpacketDBManager.getInstance().insert(wkRedpacketContent.redPackId, wkRedpacketDetail.me_red_pack_status, wkRedpacketDetail.me_red_pack_status_name, uiChatMsgItemEntity.wkMsg.messageID);
                                                    if (wkRedpacketDetail.me_red_pack_status != 1) {
                                                        redpacketBgIV.setImageResource(R.mipmap.icon_item_redpacket_un);
                                                        redpacketSubTitleTv.setText(wkRedpacketDetail.me_red_pack_status_name);
                                                    }
                                                }
                                            });
                                        } else {
                                            // A cached status other than 1 switches the item to
                                            // the icon_item_redpacket_un background.
                                            redpacketBgIV.setImageResource(R.mipmap.icon_item_redpacket_un);
                                            redpacketSubTitleTv.setText(wkRedpacketExtra.meRedpacketStatusName);
                                        }
                                    }
                                };
                                // The listener is assigned before show(), and show() runs the
                                // dialog's onCreate, where its own detail request is made.
                                centerView.show();
                            }
                    }
                }
            }
        });

    }

    @Override
    public int getItemViewType() {
        // Matches the type set in WKRedpacketContent's constructor.
        return 9;
    }

}
