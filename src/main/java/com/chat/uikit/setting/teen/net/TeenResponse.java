/*
 * Response body of the video list request, read by fastjson from its list key.
 */
package com.chat.uikit.setting.teen.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TeenResponse {
    @JSONField(name = "list")
    public List<TeenViewedData> list;
}
