/*
 * Renders the local video by following the latest publication's track: each new publication
 * replaces the previous track stream, and every resulting track or null goes to
 * handleMineVideoTrack.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal suspend fun CoroutineScope.collectMineRender(
    videoTrackPubFlow: Flow<TrackPublication?>,
    manager: LiveKitManagerV2,
    renderer: SurfaceViewRenderer
) {
    videoTrackPubFlow
        .transformLatest { pub ->
            if (pub == null) {
                // A missing publication still reaches the handler as null.
                emit(null)
            } else {
                emitAll(pub::track.flow)
            }
        }
        .collectLatest { handleMineVideoTrack(manager, renderer, it) }
}
