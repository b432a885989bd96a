/*
 * A user's uid, token and name, held as plain public fields.
 */
package com.chat.base.entity;

public class UserInfoEntity {
    public String uid;
    public String token;
    public String name;
}
