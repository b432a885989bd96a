/*
 * Starts the target-render collector on a caller-supplied scope, so that invoke returns without
 * waiting for the collection.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class InitTargetRenderLauncher(
    private val videoTrackPubFlow: Flow<TrackPublication?>,
    private val manager: LiveKitManagerV2,
    private val targetRenderer: SurfaceViewRenderer
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The collection runs until the scope is cancelled or the upstream flow completes.
        scope.launch {
            InitTargetRenderCollector(videoTrackPubFlow, manager, targetRenderer)()
        }
    }
}
