package com.chat.uikit.enity;

/**
 * 好友申请列表小红点
 */
public class RequestFriendRedhot {
    /**
     * 是否启用红点
     */
    public int is_dot ;
    /**
     * 红点数量
     */
    public int count ;
}
