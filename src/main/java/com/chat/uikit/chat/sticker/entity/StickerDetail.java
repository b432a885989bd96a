/*
 * Holds the answer of the sticker detail request: a set's texts, added flag, count and stickers.
 */
package com.chat.uikit.chat.sticker.entity;

import java.util.List;

public class StickerDetail {
    public String category;
    public String title;
    public String desc;
    public boolean added;
    public int num;
    public List<Sticker> stickers;
}
