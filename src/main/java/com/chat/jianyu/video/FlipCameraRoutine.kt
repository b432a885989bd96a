package com.chat.jianyu.video

/**
 * Throws if room is null; flipCamera does the actual switch.
 */
suspend fun LiveKitManager.flipCameraRoutine() {
    // SwitchCamera
    flipCamera(room!!)
}
