package com.chat.base.glide;

/**
 * What a picker offers: its MIME type filter.
 */
public enum ChooseMimeType {
    img("image/*");

    public final String mimeType;

    ChooseMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
