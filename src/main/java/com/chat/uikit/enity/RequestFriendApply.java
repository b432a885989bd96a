/*
 * Plain holder of public fields for a friend-apply request; nothing in it checks or fills them.
 */
package com.chat.uikit.enity;

public class RequestFriendApply {
    public String  token;
    public String to_uid;
    public String  remark;
    public String to_name;
    public int status;
    public String version;
}
