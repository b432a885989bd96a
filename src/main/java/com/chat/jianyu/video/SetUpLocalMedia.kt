/*
 * Prepares local media for the calling screen. Video calls render the local camera into
 * targetRender, reusing an existing track or creating and starting one. Other calls enable the
 * microphone and disable the camera.
 */
package com.chat.jianyu.video

import io.livekit.android.room.track.LocalVideoTrack

suspend fun LiveVideoCallingActivity.setUpLocalMedia(){
    try {
        if (callType == 1) {
            room!!.initVideoRenderer(wkVBinding.targetRender)
            val track = LiveKitManagerV2.getInstance().getVideoTrack(localParticipant)
            if(track == null){
                this.mineVideoTrack =  localParticipant.getOrCreateDefaultVideoTrack()
                mineVideoTrack?.startCapture()
            } else {
                this.mineVideoTrack = track as LocalVideoTrack
            }
            mineVideoTrack?.addRenderer(wkVBinding.targetRender)
            setAudioSpeakerphone(room)
        } else {
            localParticipant.setMicrophoneEnabled(true)
            setAudioSpeakerphone(room)
            localParticipant.setCameraEnabled(false)
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
