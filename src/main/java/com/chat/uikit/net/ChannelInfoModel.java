/*
 * Refreshes one channel at a time. refreshChannel fetches the channel from the server, builds a
 * new WKChannel from its name, status and extras, and saves it to the IM channel manager. A
 * failure is only logged, so the stored channel stays as it was.
 */
package com.chat.uikit.net;

import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.ChannelInfoEntity;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.utils.WKLogUtils;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the IM's channels in step with the server: a channel fetched from it is saved, with its
 * settings as remote extras, and the channel's viewers are told.
 */
public class ChannelInfoModel extends WKBaseModel {

    private ChannelInfoModel() {
    }

    private static class ChannelInfoModelBinder {
        final static ChannelInfoModel model = new ChannelInfoModel();
    }

    public static ChannelInfoModel getInstance() {
        return ChannelInfoModelBinder.model;
    }

    public void refreshChannel(String channelID, byte channelType) {
        request(createService(ChannelInfoService.class).getChannelInfo(channelType, channelID), new IRequestResultListener<ChannelInfoEntity>() {
            @Override
            public void onSuccess(ChannelInfoEntity result) {
                // The stored channel is read only to carry its avatarCacheKey over; every other
                // field comes from the server reply.
                WKChannel kept = WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
                WKChannel channel = new WKChannel(channelID, channelType);
                // Without this copy, each refresh would save the channel with a default cache key
                // in place of the existing one.
                if (kept != null) channel.avatarCacheKey = kept.avatarCacheKey;
                channel.channelName = result.name;
                channel.status = result.status;
                channel.remoteExtraMap = extras(result.extra);
                WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
            }

            @Override
            public void onFail(int code, String msg) {
                WKLogUtils.e("refreshChannel " + channelID + ": " + msg);
            }
        });
    }

    /**
     * JSON numbers arrive as doubles; whole ones are kept as the Integers the settings are.
     */
    private static Map<String, Object> extras(Map<String, Object> extra) {
        Map<String, Object> map = new HashMap<>();
        // A null extra gives an empty map, never null.
        if (extra == null) return map;
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            Object value = entry.getValue();
            // Math.rint matches only whole values: for example, 1.0 becomes Integer 1 while 1.5
            // stays a Double. Values that are not Double pass through unchanged.
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) value = ((Double) value).intValue();
            map.put(entry.getKey(), value);
        }
        return map;
    }
}
