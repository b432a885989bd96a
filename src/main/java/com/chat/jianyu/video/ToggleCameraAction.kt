/*
 * Flips the local camera and updates the status icon, label and local preview to match. showModal
 * picks which render shows the local video, the opposite one from updateTargetVisibility.
 */
package com.chat.jianyu.video

import android.view.View
import kotlinx.coroutines.delay

suspend fun LiveVideoReceivingActivity.toggleCameraAction()= this.apply {
    // Throws if localParticipant is still null.
    val local = localParticipant!!
    val enable = !local.isCameraEnabled
    local.setCameraEnabled(enable)
    // Reads the flag again after setting it, so the UI follows the participant's resulting state.
    wkVBinding.ivCameraStatus.isSelected = !local.isCameraEnabled
    if(!local.isCameraEnabled){
        wkVBinding.tvCameraStatus.text = "摄像头已关"
        if(showModal == 0){
            mineRender?.visibility = View.INVISIBLE
        }else{
            wkVBinding.targetRender.visibility = View.INVISIBLE
        }
    }else{
        wkVBinding.tvCameraStatus.text = "摄像头已开"
        if(showModal == 0) {
            mineRender?.visibility = View.VISIBLE
        }else{
            wkVBinding.targetRender.visibility = View.VISIBLE
            // re-layer the floating window above the newly shown render
            smallControl?.hide()
            delay(100)
            smallControl?.show()
        }
    }
}
