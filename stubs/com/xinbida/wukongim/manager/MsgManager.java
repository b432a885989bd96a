/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.manager;

import android.os.Handler;
import android.os.Looper;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelType;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.entity.WKMsgSetting;
import com.xinbida.wukongim.entity.WKSendOptions;
import com.xinbida.wukongim.interfaces.INewMsgListener;
import com.xinbida.wukongim.interfaces.IRefreshMsg;
import com.xinbida.wukongim.interfaces.ISendMsgListener;
import com.xinbida.wukongim.interfaces.IUploadAttachmentListener;
import com.xinbida.wukongim.msgmodel.WKImageContent;
import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVideoContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Messages kept in memory per channel (a person chat is one conversation of its two users, each
 * seeing it under the other's uid), each stored as its payload JSON and decoded through the
 * content class registered for its type. Listeners are told on the main thread.
 */
public class MsgManager {
    private final Map<Integer, Class<? extends WKMessageContent>> contentTypes = new ConcurrentHashMap<>();
    private final Map<String, List<WKMsg>> channelMsgs = new ConcurrentHashMap<>();
    private final Map<String, ISendMsgListener> sendMsgListeners = new ConcurrentHashMap<>();
    private final Map<String, IRefreshMsg> refreshMsgListeners = new ConcurrentHashMap<>();
    private final Map<String, INewMsgListener> newMsgListeners = new ConcurrentHashMap<>();
    private final AtomicLong clientSeq = new AtomicLong();
    private final AtomicLong messageSeq = new AtomicLong();
    private IUploadAttachmentListener uploadAttachmentListener;

    public MsgManager() {
        registerContentMsg(WKTextContent.class);
        registerContentMsg(WKImageContent.class);
        registerContentMsg(WKVideoContent.class);
        registerContentMsg(WKVoiceContent.class);
    }

    /**
     * The class needs a public no-argument constructor that sets its type.
     */
    public void registerContentMsg(Class<? extends WKMessageContent> contentClass) {
        contentTypes.put(newContent(contentClass).type, contentClass);
    }

    /**
     * The content of a payload JSON, by its "type"; null for an unregistered type or bad JSON.
     */
    public WKMessageContent getMsgContentModel(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Class<? extends WKMessageContent> contentClass = contentTypes.get(jsonObject.optInt("type"));
            return contentClass == null ? null : newContent(contentClass).decodeMsg(jsonObject);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public void addOnUploadAttachListener(IUploadAttachmentListener listener) {
        uploadAttachmentListener = listener;
    }

    public void addOnSendMsgListener(String key, ISendMsgListener listener) {
        sendMsgListeners.put(key, listener);
    }

    public void removeSendMsgListener(String key) {
        sendMsgListeners.remove(key);
    }

    public void addOnRefreshMsgListener(String key, IRefreshMsg listener) {
        refreshMsgListeners.put(key, listener);
    }

    public void removeRefreshMsgListener(String key) {
        refreshMsgListeners.remove(key);
    }

    public void addOnNewMsgListener(String key, INewMsgListener listener) {
        newMsgListeners.put(key, listener);
    }

    public void removeNewMsgListener(String key) {
        newMsgListeners.remove(key);
    }

    /**
     * A message pushed from the server (its messageID, channel, fromUID, type and payload JSON in
     * content set): stored under its channel as it came, with its channel, then handed, read
     * through its type's content class, to the new-message listeners.
     */
    public void receive(WKMsg msg) {
        msg.setChannelInfo(new WKChannel(msg.channelID, msg.channelType));
        msg.clientSeq = clientSeq.incrementAndGet();
        msg.status = WKMsg.SEND_SUCCESS;
        stored(msg.fromUID, msg.channelID, msg.channelType).add(msg);
        WKMsg received = read(msg);
        onMain(() -> {
            for (INewMsgListener listener : newMsgListeners.values()) listener.newMsg(received);
        });
    }

    /**
     * The channel's messages in the order they were sent, each read back from its stored JSON.
     */
    public List<WKMsg> getChannelMsgs(String channelID, byte channelType) {
        List<WKMsg> list = new ArrayList<>();
        List<WKMsg> stored = stored(WKIM.getInstance().getUid(), channelID, channelType);
        synchronized (stored) {
            for (WKMsg msg : stored) list.add(read(msg));
        }
        return list;
    }

    /**
     * The logged-in user's chats that hold messages: each person chat as the other user, each
     * group chat the user has written in (the stand-in knows no group's members). Each is the
     * channel kept in the channel manager where there is one, with its name.
     */
    public List<WKChannel> getChannels() {
        String uid = WKIM.getInstance().getUid();
        List<WKChannel> list = new ArrayList<>();
        for (List<WKMsg> stored : channelMsgs.values()) {
            synchronized (stored) {
                for (WKMsg msg : stored) {
                    if (!uid.equals(msg.fromUID) && (msg.channelType != WKChannelType.PERSONAL || !uid.equals(msg.channelID))) continue;
                    WKChannel channel = read(msg).getChannelInfo();
                    WKChannel kept = WKIM.getInstance().getChannelManager().getChannel(channel.channelID, channel.channelType);
                    list.add(kept == null ? channel : kept);
                    break;
                }
            }
        }
        return list;
    }

    public void sendMessage(WKMessageContent content, WKMsgSetting setting, String channelID, byte channelType) {
        sendWithOptions(content, new WKChannel(channelID, channelType), new WKSendOptions());
    }

    /**
     * Stores the message as sending and tells the send listeners. Media content goes to the
     * attachment uploader first; the message counts as sent once it reports success.
     */
    public void sendWithOptions(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        WKMsg msg = new WKMsg();
        msg.clientSeq = clientSeq.incrementAndGet();
        msg.clientMsgNO = UUID.randomUUID().toString().replace("-", "");
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        msg.setChannelInfo(channel);
        msg.fromUID = WKIM.getInstance().getUid();
        msg.robotID = options.robotID;
        msg.type = content.type;
        msg.status = WKMsg.SENDING;
        msg.baseContentMsgModel = content;
        msg.content = encode(content);
        stored(msg.fromUID, channel.channelID, channel.channelType).add(msg);
        onMain(() -> {
            for (ISendMsgListener listener : sendMsgListeners.values()) listener.onSendMsg(msg);
            if (content instanceof WKMediaMessageContent && uploadAttachmentListener != null) {
                uploadAttachmentListener.onUploadAttachmentListener(msg, (isSuccess, uploaded) -> sent(msg, isSuccess, uploaded));
            } else {
                sent(msg, true, content);
            }
        });
    }

    private void sent(WKMsg msg, boolean isSuccess, WKMessageContent content) {
        msg.baseContentMsgModel = content;
        msg.content = encode(content);
        msg.status = isSuccess ? WKMsg.SEND_SUCCESS : WKMsg.SEND_FAIL;
        if (isSuccess) msg.messageID = String.valueOf(messageSeq.incrementAndGet());
        onMain(() -> {
            for (IRefreshMsg listener : refreshMsgListeners.values()) listener.onRefresh(msg);
        });
    }

    /**
     * The messages of uid's chat with the channel; a person chat's are the same for both users.
     */
    private List<WKMsg> stored(String uid, String channelID, byte channelType) {
        String conversation = channelType != WKChannelType.PERSONAL ? channelID
                : uid.compareTo(channelID) < 0 ? uid + "/" + channelID : channelID + "/" + uid;
        return channelMsgs.computeIfAbsent(channelType + "/" + conversation, key -> Collections.synchronizedList(new ArrayList<>()));
    }

    private WKMsg read(WKMsg stored) {
        WKMsg msg = new WKMsg();
        msg.messageID = stored.messageID;
        msg.clientSeq = stored.clientSeq;
        msg.clientMsgNO = stored.clientMsgNO;
        msg.channelID = stored.channelID;
        msg.channelType = stored.channelType;
        msg.setChannelInfo(stored.getChannelInfo());
        // The user a person-chat message was sent to sees it in the chat with its sender.
        if (stored.channelType == WKChannelType.PERSONAL && stored.channelID.equals(WKIM.getInstance().getUid())) {
            msg.channelID = stored.fromUID;
            msg.setChannelInfo(new WKChannel(stored.fromUID, stored.channelType));
        }
        msg.fromUID = stored.fromUID;
        msg.robotID = stored.robotID;
        msg.type = stored.type;
        msg.status = stored.status;
        msg.content = stored.content;
        WKMessageContent content = getMsgContentModel(stored.content);
        // A type nobody registered can't be read back: it keeps the content it was sent with.
        msg.baseContentMsgModel = content == null ? stored.baseContentMsgModel : content;
        return msg;
    }

    private static String encode(WKMessageContent content) {
        JSONObject jsonObject = content.encodeMsg();
        try {
            if (!jsonObject.has("type")) jsonObject.put("type", content.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private static WKMessageContent newContent(Class<? extends WKMessageContent> contentClass) {
        try {
            return contentClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(contentClass + " needs a public no-argument constructor", e);
        }
    }

    static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
