package com.chat.base.entity;

import java.util.Map;

/**
 * A channel (a person or a group) as the server describes it; extra holds its settings.
 */
public class ChannelInfoEntity {
    public String channel_id;
    public byte channel_type;
    public String name;
    public int status;
    public Map<String, Object> extra;
}
