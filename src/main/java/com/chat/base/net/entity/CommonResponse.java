package com.chat.base.net.entity;

/**
 * The server's answer to a request that returns nothing else.
 */
public class CommonResponse {
    public int status;
    public String msg;
}
