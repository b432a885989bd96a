package com.chat.jianyu.video.services;

/**
 * The room the server made for a call, and this side's token to join it.
 */
public class CreateRoomRes {
    public String room_name;
    public String token;
}
