/*
 * Emits the given local track's options and their later changes into the caller's collector, or a
 * single null when there is no track.
 */
package com.chat.jianyu.video

import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.util.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// 发射本地视频轨道的选项流，轨道为空时发射null
internal suspend fun FlowCollector<LocalVideoTrackOptions?>.emitMineOptionsOf(track: Track?) {
    val optionsFlow: Flow<LocalVideoTrackOptions?> = if (track == null) {
        // The null reaches applyMineMirror, which then turns mirroring off.
        flowOf(null) // 轨道为空时，发射空的选项
    } else {
        mineVideoOptionsRef(track as LocalVideoTrack).flow  // 将轨道视为本地视频轨道，获取其选项流
    }
    // This returns only when the options flow completes, or when the enclosing transformLatest
    // cancels it because a newer track arrived.
    emitAll(optionsFlow)  // 发射选项流，该流可能包含一个或多个项
}
