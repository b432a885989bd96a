/*
 * Connects calls to chat through a singleton. init adds video and voice entries to the chat
 * input's plus area, with order values 92 and 91, and each starts LiveVideoCallingActivity for the
 * open channel. It also listens for "jy_video" commands: rtc_invite starts the ring and shows the
 * incoming-call notification, and rtc_cancel stops the ring and dismisses it. The ring is one
 * ToneGenerator held in the ringing field, which playRinging and stopRinging share.
 */
package com.chat.jianyu.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.chat.base.endpoint.EndpointManager;
import com.chat.base.endpoint.entity.ChatToolBarMenu;
import com.chat.base.msg.IConversationContext;
import com.chat.base.utils.ActManagerUtils;
import com.chat.base.utils.SoftKeyboardUtils;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class JYVideoApplication {
    /**
     * Weak, so the singleton does not keep the init context from being collected.
     */
    public WeakReference<Context> mContext;
    /**
     * Non-null only while ringing; playRinging and stopRinging both test it.
     */
    ToneGenerator ringing;

    private JYVideoApplication() {

    }

    private static class VideoApplicationBinder {
        final static JYVideoApplication Video = new JYVideoApplication();
    }

    public static JYVideoApplication getInstance() {
        return VideoApplicationBinder.Video;
    }

    public void init(Context context) {
        mContext = new WeakReference<>(context);
        // 注册视频通话和语音通话到聊天输入框加号区域；callType 1 视频，2 语音
        EndpointManager.getInstance().setMethod("wk_chat_tool_bar_video", "wk_chat_tool_bar", 92, (object) ->
                new ChatToolBarMenu("jy_chat_toolbar_video", R.mipmap.icon_chat_toolbar_video, -1, null, (inputEnable, iConversationContext) -> startCalling(iConversationContext, 1)));
        EndpointManager.getInstance().setMethod("wk_chat_tool_bar_audio", "wk_chat_tool_bar", 91, (object) ->
                new ChatToolBarMenu("jy_chat_toolbar_audio", R.mipmap.icon_chat_toolbar_audio, -1, null, (inputEnable, iConversationContext) -> startCalling(iConversationContext, 2)));
        WKIM.getInstance().getCMDManager().addCmdListener("jy_video", cmd -> {
            JSONObject params = cmd.paramJsonObject;
            // org.json's optString gives "" and optInt gives 0 for an absent key, so a missing
            // field passes an empty or zero value rather than failing.
            if ("rtc_invite".equals(cmd.cmdKey)) {
                playRinging();
                Activity current = ActManagerUtils.getInstance().getCurrentActivity();
                // Shows the notification over the current activity when there is one, and falls
                // back to the init context otherwise. channel_type is cast to byte.
                LiveKitManagerV2.Companion.getInstance().showVideoCallingNotification(current != null ? current : context, params.optString("room_name"), params.optString("from_name"),
                        params.optString("from_uid"), (byte) params.optInt("channel_type"), params.optInt("call_type"));
            } else if ("rtc_cancel".equals(cmd.cmdKey)) {
                stopRinging();
                LiveKitManagerV2.Companion.getInstance().dismissNotify();
            }
        });
    }

    /**
     * The extra keys channelId, channelName, channelType and callType are the ones the call screen
     * reads in its initView.
     */
    private void startCalling(IConversationContext iConversationContext, int callType) {
        WKChannel channel = iConversationContext.getChatChannelInfo();
        Intent intent = new Intent(iConversationContext.getChatActivity(), LiveVideoCallingActivity.class);
        intent.putExtra("channelId", channel.channelID);
        intent.putExtra("channelName", channel.channelName);
        intent.putExtra("channelType", channel.channelType);
        intent.putExtra("callType", callType);
        iConversationContext.getChatActivity().startActivity(intent);
    }

    public void playRinging() {
        // A second invite while ringing keeps the running tone instead of starting another
        // generator.
        if (ringing != null) return;
        // Rings on the ring stream at the generator's full volume.
        ringing = new ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME);
        ringing.startTone(ToneGenerator.TONE_SUP_RINGTONE);
    }

    public void stopRinging() {
        if (ringing == null) return;
        ringing.stopTone();
        // Releases the generator after stopping it, and clearing the field lets the next invite
        // build a new one.
        ringing.release();
        ringing = null;
    }

    /**
     * A static helper that hands the activity to the shared keyboard utility to hide the soft
     * keyboard.
     */
    public static void hideKeyBoard(Activity activity) {
        SoftKeyboardUtils.getInstance().hideSoftKeyboard(activity);
    }
}
