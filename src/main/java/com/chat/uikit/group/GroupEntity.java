package com.chat.uikit.group;

/**
 * A group as the group lists show it (no list is in the build yet).
 */
public class GroupEntity {
}
