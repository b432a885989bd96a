package com.chat.base.net;

/**
 * The answer of a request that returns nothing but its status: 200, or the code and the server's
 * message.
 */
public interface ICommonListener {
    void onResult(int code, String msg);
}
