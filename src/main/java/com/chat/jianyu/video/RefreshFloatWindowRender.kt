/*
 * Moves the local video onto the small floating view. When first is true, the video is detached
 * from targetRender beforehand.
 */
package com.chat.jianyu.video

fun LiveVideoReceivingActivity.refreshFloatWindowRender(first: Boolean) {
    if (first) {
        mineVideoTrack?.removeRenderer(wkVBinding.targetRender)
    }
    // Throws if room or mineRender is null.
    room!!.initVideoRenderer(mineRender!!) // 创建小屏view
    if (mineRender != null) {
        mineRender!!.clearImage()
    }
    mineVideoTrack?.addRenderer(mineRender!!) // 将本地视频轨道绑定到小屏
}
