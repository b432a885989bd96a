/*
 * One video in the list, mapped by fastjson from the title, videoUrl and img keys; img is used as
 * the cover URL.
 */
package com.chat.uikit.setting.teen.net;

import com.alibaba.fastjson.annotation.JSONField;

public class TeenViewedData {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "videoUrl")
    public String videoUrl;
    @JSONField(name = "img")
    public String img;
}
