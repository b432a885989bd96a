/*
 * Toggles the local participant's camera, then sets the icon and label from the camera state read
 * after the change, so the UI follows the actual result.
 */
package com.chat.jianyu.video

import android.widget.ImageView
import android.widget.TextView
import io.livekit.android.room.participant.LocalParticipant

/**
 * 打开或关闭摄像头
 */
suspend fun toggleCameraStatus(localParticipant: LocalParticipant, ivCameraStatus: ImageView, tvCameraStatus: TextView) {
    localParticipant.setCameraEnabled(!localParticipant.isCameraEnabled)
    ivCameraStatus.isSelected = !localParticipant.isCameraEnabled

    if (localParticipant.isCameraEnabled){
        tvCameraStatus.text = "摄像头已开"
    } else {
        tvCameraStatus.text = "摄像头已关"
    }
}
