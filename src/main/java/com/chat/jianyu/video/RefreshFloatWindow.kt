/*
 * Moves local video onto mineRender: a first call detaches it from targetRender, then mineRender
 * is initialised, cleared and attached.
 */
package com.chat.jianyu.video

fun LiveVideoCallingActivity.refreshFloatWindow(first: Boolean){
    if (first) {
        mineVideoTrack?.removeRenderer(wkVBinding.targetRender)
    }
    room!!.initVideoRenderer(mineRender!!)
    mineRender?.clearImage()
    mineVideoTrack?.addRenderer(mineRender!!)
}
