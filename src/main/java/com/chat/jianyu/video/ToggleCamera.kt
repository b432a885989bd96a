/*
 * Flips the local camera, then updates the status icon, the label and one render view chosen by
 * showModal.
 */
package com.chat.jianyu.video

import android.view.View

import kotlinx.coroutines.delay

suspend fun LiveVideoCallingActivity.toggleCamera() {
    // The state is read again after setting, so the icon and label follow the participant's
    // reported camera state.
    localParticipant!!.setCameraEnabled(!localParticipant!!.isCameraEnabled)
    wkVBinding.ivCameraStatus.setSelected(!localParticipant!!.isCameraEnabled)
    if (!localParticipant!!.isCameraEnabled) {
        wkVBinding.tvCameraStatus.text = "摄像头已关"
        // showModal 0 targets mineRender, any other value targetRender; a null mineRender returns
        // early with only the icon and label updated.
        if (showModal == 0) {
            mineRender ?: return
            mineRender!!.visibility = View.INVISIBLE
        } else {
            wkVBinding.targetRender.visibility = View.INVISIBLE
        }
    } else {
        wkVBinding.tvCameraStatus.text = "摄像头已开"
        if (showModal == 0) {
            mineRender ?: return
            mineRender!!.visibility = View.VISIBLE
        } else {
            wkVBinding.targetRender.visibility = View.VISIBLE
            smallControl?.hide()
            // When the target render reappears, smallControl is hidden and shown again 100 ms
            // later.
            delay(100)
            smallControl?.show()
        }
    }
}
