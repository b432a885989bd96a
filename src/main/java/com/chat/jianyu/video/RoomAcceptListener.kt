/*
 * Listeners for the result of accepting a call. Both treat a null result or null token as failure:
 * ringing stops, the call is exited and msg is toasted. On success, VideoRoomAcceptListener starts
 * two coroutines in the manager's scope. One collects room events. The other installs a tap
 * handler on the full-screen frame, connects with the token, enables mic and camera, routes audio
 * to the speaker, binds both renderers and starts a foreground service. RoomAcceptListener instead
 * stores the result on the manager singleton and drives the activity's steps in a fixed order.
 */
package com.chat.jianyu.video

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.chat.base.config.WKApiConfig
import com.chat.base.utils.WKLogUtils
import com.chat.base.utils.WKToastUtils
import com.chat.jianyu.video.services.AcceptRes
import com.chat.jianyu.video.services.LiveKitForegroundService
import com.chat.jianyu.video.services.LiveKitModel

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.participant.LocalParticipant

import kotlinx.coroutines.launch

class VideoRoomAcceptListener(
    private val manager: LiveKitManagerV2,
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
) : LiveKitModel.iRoomAcceptListener {
    override fun onResult(code: Int, msg: String?, acceptRes: AcceptRes?) {
        if (acceptRes?.token != null) {     // 被叫加入房间

            // If coroutineScope is null, neither coroutine starts and nothing further happens on
            // success.
            manager.coroutineScope?.launch {
                VideoAcceptingEventCollector(
                    manager,
                    targetRender,
                    mineRender,
                    llyActions,
                    ivScope,
                    ivCoverStatus,
                    llyUserContainer,
                    context
                ).collectEvents()
            }

            // 全屏监听
            manager.coroutineScope?.launch {
                // Each ACTION_DOWN flips the button bar between VISIBLE and INVISIBLE. INVISIBLE
                // keeps its layout space, so the frame does not reflow. Other actions go straight
                // to the view's own handler.
                fryFull.setOnTouchListener { v, event ->
                    WKLogUtils.d("dbg --fullWindow--OnTouch  action: ${event.getAction()}")
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.performClick()
                        if (llyBtnsContainer.visibility == View.VISIBLE) {
                            llyBtnsContainer.visibility = View.INVISIBLE
                        } else {
                            llyBtnsContainer.visibility = View.VISIBLE
                        }
                    }
                    // The view's own onTouchEvent result is returned, and that decides whether the
                    // rest of the gesture is delivered here.
                    v.onTouchEvent(event)
                }

                // connect suspends, so mic, camera, speaker and renderer setup run only after it
                // returns.
                manager.room!! .connect(WKApiConfig.rtcUrl, acceptRes.token!!)
                localParticipant!! .setMicrophoneEnabled(true)
                localParticipant .setCameraEnabled(true)
                manager .setAudioSpeakerphone(manager .room )
                manager .room!! .initVideoRenderer(targetRender)
                manager .room!! .initVideoRenderer(mineRender)
                // 启动前台服务
                val svc = Intent(context, LiveKitForegroundService::class.java)
                // Android O and later require startForegroundService here; older versions use
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(svc)
                else context.startService(svc)
            }
        } else {
            JYVideoApplication.getInstance().stopRinging()
            manager.exitCalling(context)
            WKToastUtils.getInstance().showToast(msg)
        }
    }
}

class RoomAcceptListener(private val activity: LiveVideoReceivingActivity) :
    LiveKitModel.iRoomAcceptListener {
    override fun onResult(code: Int, msg: String?, acceptRes: AcceptRes?) {
        if (acceptRes?.token == null) {
            JYVideoApplication.getInstance()
                .stopRinging()
            activity.exitCalling()
            WKToastUtils.getInstance().showToast(msg)
            return
        }
        // Stored on the singleton before any activity callback runs, so anything that reads
        // acceptConfig afterwards sees this result.
        LiveKitManagerV2.getInstance().acceptConfig = acceptRes
        activity.onAccept()
        // Event collection is requested before connect2Room is called.
        activity.collectEvents(true)
        activity.connect2Room()
    }
}
