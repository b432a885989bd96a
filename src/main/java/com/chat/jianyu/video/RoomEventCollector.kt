package com.chat.jianyu.video

import com.chat.base.utils.WKLogUtils

import io.livekit.android.events.RoomEvent

import kotlinx.coroutines.flow.FlowCollector

class RoomEventCollector<T>(private val activity: LiveVideoCallingActivity) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException if anything other than a RoomEvent is
        // emitted.
        value as RoomEvent
        WKLogUtils.d("devtag ----room.events.collect- name: ${value.javaClass.name}")
        when (value) {
            is RoomEvent.Connected -> {
                with(activity.localParticipant) {
                    setCameraEnabled(true)
                    setMicrophoneEnabled(true)
                }
            }
            is RoomEvent.TrackPublished -> {
                // Only the first remote participant to publish a track becomes the target; later
                // publications and the local participant's own are ignored.
                if (activity.targetParticipant == null) {
                    if (value.participant.sid != activity.localParticipant.sid) {
                        activity.targetParticipant = value.participant
                        if (activity.callType == 1) {
                            // With callType 1 the local track leaves the full-screen view before
                            // the remote track is drawn there.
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
                // With callType 2 the call counts as live once a participant joins, without
                // waiting for a track.
                if (activity.callType == 2) {
                    activity.onLiving()
                    JYVideoApplication.getInstance().stopRinging()
                    LiveKitManagerV2.getInstance().startTimeMillis = System.currentTimeMillis()
                }
            }
            is RoomEvent.ParticipantDisconnected -> {
                // Any participant leaving ends the whole call.
                activity.exitCalling()
            }

            is RoomEvent.Disconnected -> {
                activity.exitCalling()
            }
            else -> {}
        }
    }
}
