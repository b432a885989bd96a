package com.chat.jianyu.video

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun LiveVideoReceivingActivity.collectTargetVideo(it: Flow<Track?>) {
        // A newer track cancels an unfinished setup, and non-video tracks are passed on as null.
        it.collectLatest {
            val videoTrack = it as? VideoTrack
            val targetRender = wkVBinding.targetRender
            setupTargetVideoIfNeeded(videoTrack, targetRender)
        }
}
