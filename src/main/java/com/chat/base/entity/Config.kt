/*
 * Models the top-level configuration: two integers and apiUrl, plus three nested objects
 * (LoginConfig, ModuleConfig, ColourConfig), each keyed identically for Gson and fastjson.
 */
package com.chat.base.entity

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

/**
 * All properties are non-null Kotlin types, so callers reading a parsed Config treat apiUrl and
 * every nested object as present.
 */
data class Config(
        @SerializedName("publicCloud")
        @JSONField(name = "publicCloud")
        val publicCloud: Int,
        @SerializedName("apiUrl")
        @JSONField(name = "apiUrl")
        val apiUrl: String,
        @SerializedName("openRisk")
        @JSONField(name = "openRisk")
        val openRisk: Int,
        @SerializedName("loginConfig")
        @JSONField(name = "loginConfig")
        val loginConfig: LoginConfig,
        @SerializedName("moduleConfig")
        @JSONField(name = "moduleConfig")
        val moduleConfig: ModuleConfig,
        @SerializedName("colourConfig")
        @JSONField(name = "colourConfig")
        val colourConfig: ColourConfig,
)
