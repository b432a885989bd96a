package com.chat.base.entity;

import java.util.Map;

/**
 * A channel (a person or a group) as the server describes it: its name, its status (2: a banned
 * group) and, in extra, its settings.
 */
public class ChannelInfoEntity {
    public String name;
    public int status;
    public Map<String, Object> extra;
}
