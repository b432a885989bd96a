/*
 * Handlers and category memberships sit in two concurrent maps, both keyed by handler key.
 * Category members are resolved to handlers only when invokes runs, so replacing a key's handler
 * changes what its categories answer.
 */
package com.chat.base.endpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The modules' meeting point: each registers handlers under string keys, others invoke them
 * without knowing who answers. An unregistered key answers null. A handler may also join a
 * category, whose handlers all answer invokes, highest sort first.
 */
public class EndpointManager {
    private final ConcurrentHashMap<String, EndpointHandler> handlers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Map<String, Integer>> categories = new ConcurrentHashMap<>();

    private EndpointManager() {
    }

    private static class EndpointManagerBinder {
        final static EndpointManager manager = new EndpointManager();
    }

    public static EndpointManager getInstance() {
        return EndpointManagerBinder.manager;
    }

    public void setMethod(String key, EndpointHandler handler) {
        // Replaces any earlier handler under the key but keeps that key's category memberships.
        handlers.put(key, handler);
    }

    public void setMethod(String key, String category, int sort, EndpointHandler handler) {
        handlers.put(key, handler);
        // One key may join several categories, each with its own sort; joining the same category
        // again overwrites the sort.
        categories.computeIfAbsent(category, c -> new ConcurrentHashMap<>()).put(key, sort);
    }

    public void remove(String key) {
        handlers.remove(key);
        // The key also leaves every category; a category left empty stays registered and answers
        // an empty list.
        for (Map<String, Integer> members : categories.values()) members.remove(key);
    }

    public Object invoke(String key, Object param) {
        EndpointHandler handler = handlers.get(key);
        return handler == null ? null : handler.invoke(param);
    }

    public List<Object> invokes(String category, Object param) {
        List<Object> answers = new ArrayList<>();
        Map<String, Integer> members = categories.get(category);
        if (members == null) return answers;
        // Members are copied, then sorted by descending sort: sorts 10 and 5 answer in that order,
        // while equal sorts keep the map's unspecified order.
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(members.entrySet());
        sorted.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        for (Map.Entry<String, Integer> member : sorted) {
            Object answer = invoke(member.getKey(), param);
            // Null answers are dropped, so the list can be shorter than the category.
            if (answer != null) answers.add(answer);
        }
        return answers;
    }
}
