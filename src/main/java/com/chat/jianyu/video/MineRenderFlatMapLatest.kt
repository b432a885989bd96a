/*
 * Chooses which local publication to render for each participant and publications value. It emits
 * one value: the camera publication if there is one, else the first listed publication, else null.
 */
package com.chat.jianyu.video

import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * publications / participant 变化 → 摄像头优先 → 第一个 publication。
 */
/**
 * LiveKitManagerV2.initMineRender 内对 `(LocalParticipant, List<p>)` 的 flatMapLatest lambda。
 */
internal class MineRenderFlatMapLatest {
    suspend operator fun invoke(collector: FlowCollector<TrackPublication?>, value: Any?) {
        // The cast checks only that the value is a Pair. For example, with no camera and a list of
        // one microphone pair, the microphone publication is emitted; with an empty list, null is
        // emitted.
        val (participant, publications) = value as Pair<LocalParticipant, List<Pair<TrackPublication, Track>>>
        collector.emitAll(
            flowOf(
                participant.getTrackPublication(Track.Source.CAMERA) ?: publications.firstOrNull()?.first
            )
        )
    }
}
