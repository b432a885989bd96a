/*
 * Turns LiveKit room events into actions on one of two call screens, the caller side or the
 * receiving side. Each instance holds exactly one activity, chosen by which public constructor is
 * used. emit forwards to emitReceiving for the receiving screen and otherwise handles the event
 * for the caller. On connecting or when the peer appears, both paths mark the call as live, stop
 * the ringtone and record the start time on LiveKitManagerV2. Both paths exit the call on
 * disconnect.
 */
package com.chat.jianyu.video

import androidx.lifecycle.lifecycleScope
import com.chat.base.utils.WKLogUtils

import io.livekit.android.events.RoomEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RoomEventCollector<T> private constructor(
    private val callingActivity: LiveVideoCallingActivity?,
    private val receivingActivity: LiveVideoReceivingActivity?
) : FlowCollector<T> {
    constructor(activity: LiveVideoCallingActivity) : this(activity, null)
    constructor(activity: LiveVideoReceivingActivity) : this(null, activity)

    /**
     * T is unchecked: every value is cast to RoomEvent, so collecting a flow of any other type
     * fails with ClassCastException here and in emitReceiving.
     */
    override suspend fun emit(value: T) {
        if (receivingActivity != null) return emitReceiving(receivingActivity, value)
        val activity = callingActivity!!
        value as RoomEvent
        WKLogUtils.d("devtag ----room.events.collect- name: ${value.javaClass.name}")
        when (value) {
            is RoomEvent.Connected -> {
                with(activity.localParticipant) {
                    // The camera is on only when callType is 1; the microphone is always enabled.
                    setCameraEnabled(activity.callType == 1)
                    setMicrophoneEnabled(true)
                }
            }
            is RoomEvent.TrackPublished -> {
                // Only the first track published by a non-local participant selects the peer. Once
                // targetParticipant is set, later publications are ignored.
                if (activity.targetParticipant == null) {
                    if (value.participant.sid != activity.localParticipant.sid) {
                        activity.targetParticipant = value.participant
                        if (activity.callType == 1) {
                            // For video calls, local video is detached from targetRender and its
                            // image cleared before the peer is rendered into it.
                            activity.mineVideoTrack?.removeRenderer(activity.wkVBinding.targetRender)
                            activity.wkVBinding.targetRender.clearImage()
                            activity.initTargetRender(value.participant)
                            activity.initFloatWindow(true)
                            LiveKitManagerV2.getInstance()
                                .startKeepLiveService(activity.applicationContext)
                            LiveKitManagerV2.getInstance().startTimeMillis = System.currentTimeMillis()
                        }
                        activity.onLiving()
                        JYVideoApplication.getInstance().stopRinging()
                    }
                }
            }
            is RoomEvent.ParticipantConnected -> {
                // For callType 2, the call counts as live as soon as a participant joins, without
                // waiting for a published track.
                if (activity.callType == 2) {
                    activity.onLiving()
                    JYVideoApplication.getInstance().stopRinging()
                    LiveKitManagerV2.getInstance().startTimeMillis = System.currentTimeMillis()
                }
            }
            is RoomEvent.ParticipantDisconnected -> {
                // Any remote participant leaving ends the call, as the room disconnecting does.
                activity.exitCalling()
            }

            is RoomEvent.Disconnected -> {
                activity.exitCalling()
            }
            else -> {}
        }
    }

    /**
     * The receiving side reacts only to Connected and Disconnected; participant and track events
     * are ignored.
     */
    private fun emitReceiving(activity: LiveVideoReceivingActivity, value: T) {
        val event = (value as RoomEvent)
        WKLogUtils.d("guoxc ----room.events.collect- name :" + event.javaClass.name)
        when (event) {
            is RoomEvent.Connected -> { //已经接通
                // Connected does nothing if the activity has no room.
                if (activity.room != null) {
                    if (activity.callType == 1) {
                        activity.initLocalVideo()
                        activity.room!!.initVideoRenderer(activity.wkVBinding.targetRender) // 这个应该在接通后才能创建
                        activity.initTargetRender()
                        activity.initFloatWindow(true)
                    } else { //语音
                        // The mic and camera switch is launched on lifecycleScope, so it is
                        // cancelled with the activity's lifecycle.
                        activity.localParticipant =
                            activity.room!!.localParticipant
                        //接通后打开麦克风，关闭摄像头
                        activity.lifecycleScope.launch {
                            activity.enableMicrophoneDisableCamera()
                        }
                    }
                    activity.onLiving()

                    // 接通后停止铃声
                    JYVideoApplication.getInstance().stopRinging()
                    LiveKitManagerV2.getInstance().startKeepLiveService(activity.applicationContext)
                    LiveKitManagerV2.getInstance().startTimeMillis = System.currentTimeMillis()
                }
            }
            is RoomEvent.Disconnected -> {
                activity.exitCalling()
            }
            else -> {}
        }
    }
}
