/*
 * Mirrors the renderer only for the front camera; null options or another position turn mirroring
 * off.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrackOptions

// 将视频选项中的摄像头位置应用到视频渲染器的镜像状态
internal fun applyMineMirror(renderer: SurfaceViewRenderer, options: LocalVideoTrackOptions?) {
    val position = options?.position  // 从LocalVideoTrackOptions中获取摄像头位置，如果为null则返回null
    // A null position is not equal to FRONT, so this passes false.
    renderer.setMirror(position == CameraPosition.FRONT)  // 根据摄像头位置是否为前置设置渲染器的镜像状态
}
