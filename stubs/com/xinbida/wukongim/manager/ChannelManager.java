/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.interfaces.IRefreshChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Channels kept in memory by type and id. Saving or changing one tells the refresh listeners on
 * the main thread.
 */
public class ChannelManager {
    private final Map<String, WKChannel> channels = new ConcurrentHashMap<>();
    private final Map<String, IRefreshChannel> refreshListeners = new ConcurrentHashMap<>();

    /**
     * The kept channel, or null when it is not known here.
     */
    public WKChannel getChannel(String channelID, byte channelType) {
        return channelID == null ? null : channels.get(key(channelID, channelType));
    }

    public void saveOrUpdateChannel(WKChannel channel) {
        channels.put(key(channel.channelID, channel.channelType), channel);
        refresh(channel);
    }

    public void updateAvatarCacheKey(String channelID, byte channelType, String avatarCacheKey) {
        WKChannel channel = getChannel(channelID, channelType);
        if (channel == null) return;
        channel.avatarCacheKey = avatarCacheKey;
        refresh(channel);
    }

    public void addOnRefreshChannelInfo(String key, IRefreshChannel listener) {
        refreshListeners.put(key, listener);
    }

    public void removeRefreshChannelInfo(String key) {
        refreshListeners.remove(key);
    }

    private void refresh(WKChannel channel) {
        MsgManager.onMain(() -> {
            for (IRefreshChannel listener : refreshListeners.values()) listener.onRefreshChannel(channel, true);
        });
    }

    private static String key(String channelID, byte channelType) {
        return channelType + "/" + channelID;
    }
}
