package com.chat.base.endpoint;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The modules' meeting point: each registers handlers under string keys, others invoke them
 * without knowing who answers. An unregistered key answers null.
 */
public class EndpointManager {
    private final ConcurrentHashMap<String, EndpointHandler> handlers = new ConcurrentHashMap<>();

    private EndpointManager() {
    }

    private static class EndpointManagerBinder {
        final static EndpointManager manager = new EndpointManager();
    }

    public static EndpointManager getInstance() {
        return EndpointManagerBinder.manager;
    }

    public void setMethod(String key, EndpointHandler handler) {
        handlers.put(key, handler);
    }

    public void remove(String key) {
        handlers.remove(key);
    }

    public Object invoke(String key, Object param) {
        EndpointHandler handler = handlers.get(key);
        return handler == null ? null : handler.invoke(param);
    }
}
