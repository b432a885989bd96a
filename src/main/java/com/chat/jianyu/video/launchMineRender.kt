/*
 * From one publication flow, starts two sibling coroutines in the receiver scope: one drives video
 * setup and the other drives mirroring.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

// 由轨道出版流得到轨道流，分别启动渲染设置和镜像更新两个协程
internal fun CoroutineScope.launchMineRender(
    manager: LiveKitManagerV2,
    renderer: SurfaceViewRenderer,
    videoTrackPubFlow: Flow<TrackPublication?>
) {
    // The flow is cold, so each launch below collects it on its own and subscribes to the
    // publication flow separately.
    val trackFlow: Flow<Track?> = videoTrackPubFlow
        .transformLatest { emitMineTrackOf(it) }
    launch { collectMineVideoTracks(manager, renderer, trackFlow) }
    launch { collectMineMirror(renderer, trackFlow) }
}
