package com.chat.base.net.entity;

/**
 * The body the server answers a request with when it gives back no data.
 */
public class CommonResponse {
}
