/*
 * Flips the camera via the manager; skipped while room is null.
 */
package com.chat.jianyu.video

suspend fun LiveVideoCallingActivity.flipCameraAction() {
    room?.let {
        LiveKitManagerV2.getInstance().flipCamera(it)
    }
}
