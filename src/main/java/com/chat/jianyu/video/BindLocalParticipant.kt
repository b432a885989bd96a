/*
 * Stores the room's local participant and its video track on the activity, then initialises the
 * float window with false.
 */
package com.chat.jianyu.video

import io.livekit.android.room.track.LocalVideoTrack

fun LiveVideoCallingActivity.bindLocalParticipant(){
    this.localParticipant = room!!.localParticipant
    this.mineVideoTrack = LiveKitManagerV2.getInstance().getVideoTrack(localParticipant) as LocalVideoTrack?
    this.initFloatWindow(false)
}
