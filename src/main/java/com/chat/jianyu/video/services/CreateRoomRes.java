/*
 * Body of the rtc/room response: the new room's name and its join token.
 */
package com.chat.jianyu.video.services;

public class CreateRoomRes {
    public String room_name;
    public String token;
}
