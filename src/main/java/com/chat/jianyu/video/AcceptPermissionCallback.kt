/*
 * Handles the result of the microphone and camera permission request made when an incoming call is
 * accepted. When every permission is granted, it stops the ringtone and hides the status text and
 * the accept row. It then points the refuse button at exitCalling and asks LiveKitModel to accept
 * roomName. All the views are handed to a VideoRoomAcceptListener, which continues once that
 * request answers. A denial only shows a toast, plus a jump to the settings page when the user
 * chose not to be asked again.
 */
package com.chat.jianyu.video

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chat.base.utils.WKToastUtils
import com.chat.jianyu.video.services.LiveKitModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.participant.LocalParticipant

class AcceptPermissionCallback(
    private val manager: LiveKitManagerV2,
    private val tvTargetStatus: TextView,
    private val llyAcc: LinearLayout,
    private val ivRefuse: ImageView,
    private val roomName: String,
    private val context: Context,
    private val targetRender: SurfaceViewRenderer,
    private val mineRender: SurfaceViewRenderer,
    private val llyActions: LinearLayout,
    private val ivScope: ImageView,
    private val ivCoverStatus: ImageView,
    private val llyUserContainer: LinearLayout,
    private val fryFull: FrameLayout,
    private val localParticipant: LocalParticipant?,
    private val llyBtnsContainer: LinearLayout
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // A partial grant does nothing at all: the ringtone keeps playing and no accept request is
        // sent.
        if (allGranted) { // 录音授权
            JYVideoApplication.getInstance().stopRinging()
            manager .visibleOrGone(tvTargetStatus, false)
            manager .visibleOrGone(llyAcc, false)
            // From this point the refuse button leaves the call through the manager instead of
            // acting on the ringing invitation.
            ivRefuse.setOnClickListener { manager .exitCalling(context); }
            LiveKitModel.getInstance().videoCallAccept(
                roomName,
                VideoRoomAcceptListener(
                    manager,
                    context,
                    targetRender,
                    mineRender,
                    llyActions,
                    ivScope,
                    ivCoverStatus,
                    llyUserContainer,
                    fryFull, localParticipant, llyBtnsContainer
                )
            )

        }

    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        if (doNotAskAgain) {
            WKToastUtils.getInstance().showToast("被永久拒绝授权，请手动授予录音和相机权限!")
            // Sends the user to the system permission settings for exactly the permissions that
            // were denied.
            XXPermissions.startPermissionActivity(context, permissions)     // 去设置授权
        } else {
            WKToastUtils.getInstance().showToast("获取录音和相机权限失败!")
        }

    }
}
