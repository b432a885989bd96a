/*
 * Fetches a channel's pinned messages and turns each server record into a WKMsg that the chat UI
 * can show like an ordinary message. It also clears all pins of a channel. Both calls go through
 * the inherited request, using one instance created by a holder class.
 */
package com.chat.uikit.message.pinned;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.google.gson.JsonObject;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.ArrayList;
import java.util.List;

public class PinnedModel extends WKBaseModel {

    private PinnedModel() {
    }

    private static class PinnedModelBinder {
        final static PinnedModel pinnedModel = new PinnedModel();
    }

    public static PinnedModel getInstance() {
        return PinnedModelBinder.pinnedModel;
    }

    /**
     * Reply shape of the pinned query: the pinned records plus member_count, which is passed
     * through unchanged to IPinnedMsgs.
     */
    public static class PinnedMsgs {
        public List<PinnedMsg> list;
        public int member_count;
    }

    public static class PinnedMsg {
        public String message_id;
        public String from_uid;
        public String payload;
    }

    public interface IPinnedMsgs {
        void onResult(List<WKMsg> list, int memberCount);
    }

    /**
     * The channel's pinned messages, read as messages of the channel; nothing is handed on when
     * the server refuses.
     */
    public void getPinnedMsgs(String channelId, byte channelType, IPinnedMsgs iPinnedMsgs) {
        // Only code 200 reaches the callback; any other code produces no call at all, so a caller
        // waiting on onResult is never told of failure.
        request(createService(PinnedService.class).getPinnedMsgs(channelId, channelType), (code, error, result) -> {
            if (code == 200) {
                List<WKMsg> list = new ArrayList<>();
                // A null list is treated as empty, so onResult still runs, with an empty list.
                if (result.list != null) {
                    for (PinnedMsg pinned : result.list) {
                        WKMsg msg = new WKMsg();
                        msg.messageID = pinned.message_id;
                        msg.fromUID = pinned.from_uid;
                        msg.channelID = channelId;
                        msg.channelType = channelType;
                        msg.content = pinned.payload;
                        // The payload is parsed into a content model. When parsing yields null,
                        // type falls back to 0; otherwise it takes the model's type.
                        msg.baseContentMsgModel = WKIM.getInstance().getMsgManager().getMsgContentModel(pinned.payload);
                        msg.type = msg.baseContentMsgModel == null ? 0 : msg.baseContentMsgModel.type;
                        // Marked as sent, since pinned records come from the server.
                        msg.status = WKMsg.SEND_SUCCESS;
                        list.add(msg);
                    }
                }
                // The list keeps the server's order, one WKMsg per record.
                iPinnedMsgs.onResult(list, result.member_count);
            }
        });
    }

    public void onGroupPinnedClearAll(String channelId, byte channelType, ICommonListener listener) {
        // Body example: channel c of type 2 gives {"channel_id":"c","channel_type":2}, posted to
        // message/pinned/clear.
        JsonObject body = new JsonObject();
        body.addProperty("channel_id", channelId);
        body.addProperty("channel_type", channelType);
        request(createService(PinnedService.class).clearAll(body), listener);
    }
}
