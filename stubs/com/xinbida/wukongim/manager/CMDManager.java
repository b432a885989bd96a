/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: the commands pushed to
 * the connected user. The stand-in server hands them in (handleCMD); listeners are told on the
 * main thread.
 */
package com.xinbida.wukongim.manager;

import com.xinbida.wukongim.entity.WKCMD;
import com.xinbida.wukongim.interfaces.ICMDListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CMDManager {
    private final Map<String, ICMDListener> listeners = new ConcurrentHashMap<>();

    public void addCmdListener(String key, ICMDListener listener) {
        listeners.put(key, listener);
    }

    public void handleCMD(WKCMD cmd) {
        MsgManager.onMain(() -> {
            for (ICMDListener listener : listeners.values()) listener.onMsg(cmd);
        });
    }
}
