package com.chat.base.entity;

/**
 * The logged-in user as the server returns it.
 */
public class UserInfoEntity {
    public String uid;
    public String token;
    public String name;
}
