package com.chat.uikit.chat.sticker.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A sticker: path is its file on the server with "&size=<bytes>" after it. Item type 1 is a
 * sticker, 0 the custom grid's add cell.
 */
public class Sticker implements MultiItemEntity {
    public String path;
    public int width;
    public int height;
    public String category;
    public String format;
    public transient int itemType = 1;

    @Override
    public int getItemType() {
        return itemType;
    }
}
