/*
 * Plain data holder for a user's profile and chat settings. Its fields are public and named in
 * snake_case, most are int flags, and it has no logic or defaults beyond Java's own.
 */
package com.chat.jianyu.jytransfer.entity;

public class WKUserInfo {
    public String uid;
    public String short_no;
    public String name;
    public String remark;
    public int status;
    public String vercode;
    public String category;
    public String source_desc;
    public int sex;
    public int chat_pwd_on;
    public int screenshot;
    public int revoke_remind;
    public int receipt;
    public int robot;
    public int online;
    public int last_offline;
    public long version;
    public int mute;
    public int top;
    public int follow;
    public int is_deleted;
    public int be_deleted;
    public int be_blacklist;
    public int is_upload_avatar;
    public String username;
    public String created_at;
    public String updated_at;
}
