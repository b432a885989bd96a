/*
 * Groups AVModel and RedPackModel so Config reaches them through moduleConfig.avModel and
 * moduleConfig.redPackModel.
 */
package com.chat.base.entity

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

data class ModuleConfig(
        @SerializedName("avModel")
        @JSONField(name = "avModel")
        val avModel: AVModel,
        @SerializedName("redPackModel")
        @JSONField(name = "redPackModel")
        val redPackModel: RedPackModel,
)
