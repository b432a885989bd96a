/*
 * Lazily created singleton holding one cached thread pool, which makes threads on demand and
 * reuses idle ones. Callers share it through getCachedPools.
 */
package com.chat.uikit.view.voice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private final ExecutorService cachedPools = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    private static class ThreadPoolBinder {
        final static ThreadPool pool = new ThreadPool();
    }

    public static ThreadPool getInstance() {
        return ThreadPoolBinder.pool;
    }

    public ExecutorService getCachedPools() {
        return cachedPools;
    }
}
