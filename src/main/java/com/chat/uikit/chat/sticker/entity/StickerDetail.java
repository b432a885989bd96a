package com.chat.uikit.chat.sticker.entity;

import java.util.List;

/**
 * A sticker set: its stickers, how many, and whether the user has added it.
 */
public class StickerDetail {
    public String category;
    public String title;
    public String desc;
    public boolean added;
    public int num;
    public List<Sticker> stickers;
}
