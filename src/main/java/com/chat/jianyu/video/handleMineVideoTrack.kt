/*
 * Narrows a track to VideoTrack and hands it, or null, to the manager's setupMineVideoIfNeeded
 * together with the renderer.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack

// 处理新的视频轨道并交给管理器设置本地视频渲染
internal suspend fun handleMineVideoTrack(manager: LiveKitManagerV2, renderer: SurfaceViewRenderer, track: Track?) {
    val videoTrack = track as? VideoTrack  // 将轨道强制转换为VideoTrack对象，若失败则返回null
    // This call suspends, so collectMineVideoTracks can cancel it partway through.
    manager.setupMineVideoIfNeeded(videoTrack, renderer)  // 调用管理器方法设置本地视频渲染
}
