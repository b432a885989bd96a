/*
 * Fails with a NullPointerException if localParticipant is still null, so it must be set before
 * this runs.
 */
package com.chat.jianyu.video

/**
 * 接通后打开麦克风，关闭摄像头
 */
suspend fun LiveVideoReceivingActivity.enableMicrophoneDisableCamera() {
    localParticipant!!.setMicrophoneEnabled(true)
    localParticipant!!.setCameraEnabled(false)
}
