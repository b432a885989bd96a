package com.chat.base.glide;

/**
 * A picked file: its path on the device.
 */
public class ChooseResult {
    public String path;

    public ChooseResult(String path) {
        this.path = path;
    }
}
