/*
 * Passes each track from the flow, including null, to handleMineVideoTrack, so the manager's setup
 * follows the newest value and an unfinished setup is abandoned.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.Track

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

// 观察视频轨道流，在新轨道到达时取消旧处理并处理新轨道
internal suspend fun collectMineVideoTracks(
    manager: LiveKitManagerV2,  // 接收LiveKitManager用于视频渲染管理
    renderer: SurfaceViewRenderer,  // 接收SurfaceViewRenderer实例
    videoTrackFlow: Flow<Track?>  // 接收视频轨道流
) {
    videoTrackFlow.collectLatest { track ->  // 收集轨道流，如果有新轨道，取消之前的
        handleMineVideoTrack(manager, renderer, track)  // 处理新轨道
    }
}
