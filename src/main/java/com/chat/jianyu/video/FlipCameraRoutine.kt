/*
 * Switches the camera in the manager's room, which must be non-null.
 */
package com.chat.jianyu.video

suspend fun LiveKitManagerV2.flipCameraRoutine() {
    // SwitchCamera
    flipCamera(room!!)
}
