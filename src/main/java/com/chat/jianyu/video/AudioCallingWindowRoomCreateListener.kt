/*
 * Reacts to a room-creation result for an outgoing voice call: without a token it does nothing,
 * otherwise it wires the cancel button and starts two coroutines in the manager's scope. The first
 * collects room events, switching the UI to in-call on a subscribed track and leaving the call on
 * disconnect. The second connects with the token, turns the microphone on and camera off, plays
 * ringing, then starts the foreground service. Both share manager.room and the manager's timing
 * state. If coroutineScope is null, neither coroutine starts.
 */
package com.chat.jianyu.video

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chat.base.config.WKApiConfig
import com.chat.jianyu.video.services.CreateRoomRes
import com.chat.jianyu.video.services.LiveKitForegroundService
import com.chat.jianyu.video.services.LiveKitModel

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 语音 — 已创建房间拿到 token 后再连接房间 + 订阅 TrackSubscribed → 对端接听 → 转为通话中。
 */
internal class AudioCallingWindowRoomCreateListener(
    private val btnCancel: ImageView,
    private val manager: LiveKitManagerV2,
    private val context: Context,
    private val llyActions: LinearLayout,
    private val tvTargetStatus: TextView,
    private val ivScope: ImageView,
    private val tvCancel: TextView,
    private val tvCallingTime: TextView,
    private val tvAudioSmall: Ref.ObjectRef<TextView?>,
    private val localParticipant: LocalParticipant?,
) : LiveKitModel.iRoomCreateListener {

    override fun onResult(code: Int, msg: String?, createRoomRes: CreateRoomRes?) {
        // A null result or a null token leaves the button and the room untouched.
        if (createRoomRes?.token == null) return
        // The cancel click sends a cancel for this room name and exits the calling UI at once,
        // without waiting for the request's answer.
        btnCancel.setOnClickListener {
            LiveKitModel.getInstance().videoCallCancel(
                createRoomRes.room_name,
                EmptyRequestResultListener(),
            )
            manager.exitCalling(context)
        }

        // 第 1 步：先开启事件订阅
        manager.coroutineScope?.launch {
            // The room must already be set on the manager, or this coroutine throws. The collect
            // suspends for as long as the events flow runs.
            manager.room!!.events.events.collect { event ->
                when (event) {
                    is RoomEvent.TrackSubscribed -> {
                        // Any subscribed track counts as the peer answering. Each further
                        // TrackSubscribed reruns this block, resetting the start time and calling
                        // startFlashDurationText again.
                        llyActions.visibility = View.VISIBLE
                        tvTargetStatus.visibility = View.GONE
                        ivScope.visibility = View.VISIBLE
                        // This stops the ringing that the connect coroutine started.
                        JYVideoApplication.getInstance().stopRinging()
                        tvCancel.text = "挂断"
                        tvCallingTime.visibility = View.VISIBLE
                        // The wall-clock start in milliseconds is stored on the manager and used
                        // as the base for the duration text.
                        manager.startTimeMillis = System.currentTimeMillis()
                        manager.startFlashDurationText(
                            manager.startTimeMillis,
                            CallingTimeFormatListener(
                                this,
                                manager,
                                tvAudioSmall,
                                tvCallingTime,
                            ),
                        )
                    }
                    is RoomEvent.Disconnected -> {
                        // Losing the room connection ends the call UI the same way a cancel does.
                        manager.exitCalling(context)
                    }
                    else -> {}
                }
            }
        }

        // 第 2 步：再连接房间（并行，不阻塞事件收集）
        manager.coroutineScope?.launch {
            // The steps below run only after connect returns. If it throws, the microphone,
            // ringing and service steps are skipped.
            manager.room!!.connect(
                WKApiConfig.rtcUrl,
                createRoomRes.token,
            )
            // The participant is captured at construction and must be non-null here.
            localParticipant!!.setMicrophoneEnabled(true)
            localParticipant.setCameraEnabled(false)
            // Ringing continues until the TrackSubscribed handler stops it.
            JYVideoApplication.getInstance().playRinging()

            val serviceIntent = Intent(context, LiveKitForegroundService::class.java)
            // From API 26, a service started this way must call startForeground soon after it
            // starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        }
    }
}
