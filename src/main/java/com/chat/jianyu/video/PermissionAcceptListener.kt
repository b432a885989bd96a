/*
 * Handles the permission prompt for an incoming call. When permission is granted, it stops the
 * ringing and asks LiveKitModel to accept the call for the activity's roomName. RoomAcceptListener
 * carries the rest of the flow after that.
 */
package com.chat.jianyu.video

import com.chat.base.utils.WKPermissions
import com.chat.jianyu.video.services.LiveKitModel

class PermissionAcceptListener(private val activity: LiveVideoReceivingActivity) : WKPermissions.IPermissionResult {
    override fun onResult(result: Boolean) {
        // A denied permission leaves the call ringing and unanswered.
        if (result) {
            JYVideoApplication.getInstance()
                .stopRinging()
            LiveKitModel.getInstance().videoCallAccept(
                activity.roomName,
                RoomAcceptListener(activity)
            )
        }
    }

    /**
     * Dismissing or cancelling the prompt triggers nothing.
     */
    override fun clickResult(isCancel: Boolean) {
    }
}
