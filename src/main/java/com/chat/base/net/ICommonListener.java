package com.chat.base.net;

/**
 * The outcome of a request that gives back no data: a code (200 when it went through) and the
 * server's message.
 */
public interface ICommonListener {
    void onResult(int code, String msg);
}
