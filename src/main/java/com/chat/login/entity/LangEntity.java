/*
 * Pairs a title string with a boolean selection flag.
 */
package com.chat.login.entity;

public class LangEntity {

    public String title;
    //是否点击中
    public boolean selected = false;//默认未被点击
}
