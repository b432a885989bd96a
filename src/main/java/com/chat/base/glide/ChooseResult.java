/*
 * One picked file, keeping the path GlideUtils.chooseIMG reads from the picker.
 */
package com.chat.base.glide;

public class ChooseResult {
    public String path;

    public ChooseResult(String path) {
        this.path = path;
    }
}
