/*
 * The kind of media a pick asks for; img is its one value.
 */
package com.chat.base.glide;

public enum ChooseMimeType {
    img
}
