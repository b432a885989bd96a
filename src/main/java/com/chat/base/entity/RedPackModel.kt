/*
 * Holds one integer, modelOn, using the same JSON key as AVModel's field.
 */
package com.chat.base.entity

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

data class RedPackModel(
    @SerializedName("modelOn")
    @JSONField(name = "modelOn")
    val modelOn: Int,
)
