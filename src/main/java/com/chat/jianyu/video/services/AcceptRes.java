package com.chat.jianyu.video.services;

/**
 * The callee's token to join the room of the call it accepted.
 */
public class AcceptRes {
    public String token;
}
