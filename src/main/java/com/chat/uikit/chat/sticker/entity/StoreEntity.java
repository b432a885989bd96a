package com.chat.uikit.chat.sticker.entity;

/**
 * A sticker set in the store or the keyboard's title strip; cove_bin is its cover file.
 */
public class StoreEntity {
    public String category;
    public String cove_bin;
    public String title;
    public String desc;
}
