/*
 * After the microphone and camera permission request finishes, this callback either joins the call
 * or reports the denial. When every permission is granted, it stops the ringing, shows the in-call
 * actions and sends an accept request for roomName. If the server's reply carries a token, two
 * coroutines start on the manager's scope: one collects room events and the other connects with
 * that token, turns on the microphone, keeps the camera off, routes audio to the speakerphone and
 * starts LiveKitForegroundService.
 */
package com.chat.jianyu.video

import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chat.base.config.WKApiConfig
import com.chat.base.utils.WKToastUtils
import com.chat.jianyu.video.services.AcceptRes
import com.chat.jianyu.video.services.LiveKitForegroundService
import com.chat.jianyu.video.services.LiveKitModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import io.livekit.android.room.participant.LocalParticipant
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class AudioAcceptingPermissionCallback(
    private val manager: LiveKitManagerV2,
    private val tvTargetStatus: TextView,
    private val llyAcc: LinearLayout,
    private val llyActions: LinearLayout,
    private val llyWaitingAction: LinearLayout,
    private val roomName: String,
    private val ivScope: ImageView,
    private val tvCallingTime: TextView?,
    private val context: Context,
    private val tvAudioSmall: Ref.ObjectRef<TextView?>,
    private val localParticipant: LocalParticipant?
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // If only some permissions are granted, nothing happens: the incoming view stays and no
        // accept request is sent.
        if (allGranted) {
            JYVideoApplication.getInstance().stopRinging()
            // The views switch before the accept reply arrives, so a reply without a token has to
            // undo this through exitCalling.
            manager.visibleOrGone(tvTargetStatus, false)
            manager.visibleOrGone(llyAcc, false)
            manager.visibleOrGone(llyActions, true)
            manager.visibleOrGone(llyWaitingAction, false)
            LiveKitModel.getInstance().videoCallAccept(roomName,
                object : LiveKitModel.iRoomAcceptListener {
                    override fun onResult(code: Int, msg: String?, acceptRes: AcceptRes?) {
                        // Without a token the room cannot be joined: the call ends with the
                        // server's message, as a failed video accept does.
                        if (acceptRes?.token == null) {
                            manager.exitCalling(context)
                            WKToastUtils.getInstance().showToast(msg)
                            return
                        }

                        // Event collection gets its own coroutine because it suspends and would
                        // otherwise block the connect steps. If coroutineScope is null, neither
                        // launch runs. tvCallingTime must be non-null here, because !! throws
                        // otherwise.
                        manager.coroutineScope?.launch {
                            collectRoomEvents(
                                manager = manager,
                                llyActions = llyActions,
                                ivScope = ivScope,
                                tvCallingTime = tvCallingTime!!,
                                context = context,
                                tvAudioSmall = tvAudioSmall
                            )
                        }
                        manager.coroutineScope?.launch {
                            // The steps below run in order once connect returns: microphone on,
                            // camera off, then speakerphone routing. room and localParticipant
                            // must both be non-null.
                            manager.room!!.connect(WKApiConfig.rtcUrl, acceptRes.token)
                            localParticipant!!.setMicrophoneEnabled(true)
                            localParticipant.setCameraEnabled(false)
                            manager.setAudioSpeakerphone(manager.room)

                            val intent =
                                Intent(context, LiveKitForegroundService::class.java)

                            // From API 26 (O), a background start needs startForegroundService,
                            // and earlier versions use plain startService.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(intent)
                            } else {
                                context.startService(intent)
                            }
                        }
                    }
                })

        }
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        // On a permanent denial the system will not ask again, so the user is sent to the app's
        // permission settings. An ordinary denial only shows a toast.
        if (doNotAskAgain) {
            WKToastUtils.getInstance().showToast("被永久拒绝授权，请手动授予录音和相机权限!")
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(context, permissions)
        } else {
            WKToastUtils.getInstance().showToast("获取录音和相机权限失败!")
        }

    }
}
