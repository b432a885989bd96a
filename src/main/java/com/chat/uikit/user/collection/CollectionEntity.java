package com.chat.uikit.user.collection;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A collected message: its content (payload, the message's JSON) by type (1 text, 2 image,
 * 4 voice, 5 video, 8 file), the chat it came from and its author.
 */
public class CollectionEntity implements Serializable, MultiItemEntity {
    public String unique_key;
    public int type;
    public String payload;
    public String channel_id;
    public byte channel_type;
    public String author_name;
    public String created_at;

    @Override
    public int getItemType() {
        return type;
    }
}
