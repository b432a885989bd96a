/*
 * Writes one formatted duration string to the label held in the shared reference and to the call
 * screen label. Each label is written only when it exists and is visible, so hidden or missing
 * views keep their old text.
 */
package com.chat.jianyu.video

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * 更新通话页面的时长文本
 */
fun updateCallingTimeText(
    tvAudioSmall: Ref.ObjectRef<TextView?>,
    formate: String,
    tvCallingTime: TextView?
) {
    // 更新小窗的时长
    if (tvAudioSmall.element != null) {
        if (tvAudioSmall.element!!.visibility == View.VISIBLE) {
            tvAudioSmall.element?.text = formate
        }
    }

    // 更新通话界面的时长
    if (tvCallingTime != null) {
        if (tvCallingTime.visibility == View.VISIBLE) {
            tvCallingTime.text = formate
        }
    }
}
