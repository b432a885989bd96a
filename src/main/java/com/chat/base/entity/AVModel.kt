/*
 * Holds three integer settings parsed from JSON, each bound to one key for both Gson and fastjson,
 * and nested in ModuleConfig as avModel.
 */
package com.chat.base.entity

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

data class AVModel(
    @SerializedName("modelOn")
    @JSONField(name = "modelOn")
    val modelOn: Int,
    @SerializedName("audio")
    @JSONField(name = "audio")
    val audio: Int,
    @SerializedName("video")
    @JSONField(name = "video")
    val video: Int,
)
