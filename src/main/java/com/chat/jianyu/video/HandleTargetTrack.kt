/*
 * Hands a track and the target render view to setupTargetVideoIfNeeded.
 */
package com.chat.jianyu.video

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack

suspend fun LiveVideoCallingActivity.handleTargetTrack(track: Track) {
    // Non-video tracks become null instead of throwing.
    val videoTrack = track as? VideoTrack
    val remoteView = wkVBinding.targetRender
    setupTargetVideoIfNeeded(videoTrack, remoteView)
}
