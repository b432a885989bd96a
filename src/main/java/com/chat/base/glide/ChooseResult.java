package com.chat.base.glide;

/**
 * A picked file, copied to a local path.
 */
public class ChooseResult {
    public final String path;

    public ChooseResult(String path) {
        this.path = path;
    }
}
