/*
 * Passes each track from a flow to target-video setup, via the manager and a given renderer, or
 * via the activity and its binding's target renderer.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoroutineScope.collectTargetVideo(
    videoTrackFlow: Flow<Track?>,
    manager: LiveKitManagerV2,
    targetRenderer: SurfaceViewRenderer
) {
    // Non-video or null tracks arrive as null; a newer track cancels any still-suspended handling
    // of the previous one.
    videoTrackFlow.collectLatest { track ->
        manager.setupTargetVideoIfNeeded(track as? VideoTrack, targetRenderer)
    }
}

suspend fun LiveVideoReceivingActivity.collectTargetVideo(videoTrackFlow: Flow<Track?>) {
        videoTrackFlow.collectLatest {
            val videoTrack = it as? VideoTrack
            val targetRender = wkVBinding.targetRender
            setupTargetVideoIfNeeded(videoTrack, targetRender)
        }
}
