/*
 * Carries login settings as an integer, phoneCode, and a non-null string, thirdParty, with
 * identical keys for both parsers.
 */
package com.chat.base.entity

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

data class LoginConfig(
    @SerializedName("phoneCode")
    @JSONField(name = "phoneCode")
    val phoneCode: Int,
    @SerializedName("thirdParty")
    @JSONField(name = "thirdParty")
    val thirdParty: String,
)
