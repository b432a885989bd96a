/*
 * Keeps the renderer's mirroring in step with the current track's options, switching to the newest
 * track's options stream whenever the track changes.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.Track

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest

// 监听轨道变化，更新视频渲染器的镜像设置
internal suspend fun collectMineMirror(renderer: SurfaceViewRenderer, videoTrackFlow: Flow<Track?>) {
    videoTrackFlow.transformLatest { emitMineOptionsOf(it) }
        .collectLatest { options  -> applyMineMirror(renderer, options)}
}
