package com.chat.uikit.group;

/**
 * A group as the group lists show it.
 */
public class GroupEntity {
    public String group_no;
    public String name;
}
