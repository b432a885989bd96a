/*
 * Forwards the publication's current track and its later replacements into the collector, or one
 * null when there is no publication; launchMineRender builds its track flow from this.
 */
package com.chat.jianyu.video

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// 当收到新的轨道出版信息时，会发射对应的轨道流
internal suspend fun FlowCollector<Track?>.emitMineTrackOf(publication: TrackPublication?) {
    val trackFlow: Flow<Track?> = if (publication == null) {
        // The single null lets downstream collectors clear video setup and mirroring.
        flowOf(null)  // 如果出版信息为空，发射null
    } else {
        trackOf(publication).flow  // 获取出版对应的轨道流
    }
    emitAll(trackFlow)  // 发射轨道流
}
