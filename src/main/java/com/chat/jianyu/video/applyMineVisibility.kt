/*
 * Maps a nullable mute flag to renderer visibility through the manager, so only an explicit false
 * shows the renderer.
 */
package com.chat.jianyu.video

import io.livekit.android.renderer.SurfaceViewRenderer

// 根据视频是否静音更新视频渲染器的可见性，但视频默认为不可见
internal fun applyMineVisibility(manager: LiveKitManagerV2, renderer: SurfaceViewRenderer, muted: Boolean?) {
    val visible = !(muted ?: true)  // 未静音时视频可见，状态为null时视为静音
    manager.visibleOrInvisible(renderer, visible)  // 设置渲染器的可见性
}
