/*
 * One shared registry of chat row providers, keyed by message type. ChatAdapter adds all of them
 * when it is constructed.
 */
package com.chat.base.msgitem;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class WKMsgItemViewManager {
    private final ConcurrentHashMap<Integer, WKChatBaseProvider> providers = new ConcurrentHashMap<>();

    private WKMsgItemViewManager() {
    }

    private static class MsgItemViewManagerBinder {
        final static WKMsgItemViewManager manager = new WKMsgItemViewManager();
    }

    public static WKMsgItemViewManager getInstance() {
        return MsgItemViewManagerBinder.manager;
    }

    public void addChatItemViewProvider(int type, WKChatBaseProvider provider) {
        // A second provider for the same type replaces the first. An adapter built earlier keeps
        // only the providers it took when it was constructed.
        providers.put(type, provider);
    }

    public Collection<WKChatBaseProvider> getChatItemProviders() {
        // A live view of the map, in no set order.
        return providers.values();
    }
}
