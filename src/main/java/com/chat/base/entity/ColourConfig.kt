/*
 * Wraps one nullable string, toggleCompany, under the same key for Gson and fastjson.
 */
package com.chat.base.entity

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

data class ColourConfig(
        @SerializedName("toggleCompany")
        @JSONField(name = "toggleCompany")
        val toggleCompany: String?,
)
