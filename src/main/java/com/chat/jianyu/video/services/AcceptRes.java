/*
 * Body of the rtc/room/accept response: the token for joining the call room.
 */
package com.chat.jianyu.video.services;

public class AcceptRes {
    public String token;
}
