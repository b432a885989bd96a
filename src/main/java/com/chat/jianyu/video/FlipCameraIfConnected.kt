/*
 * Flips the camera for the current room, and does nothing while room is null.
 */
package com.chat.jianyu.video

fun LiveVideoReceivingActivity.flipCameraIfConnected() {
    if (room != null) {
        LiveKitManagerV2.getInstance().flipCamera(room!!)
    }
}
