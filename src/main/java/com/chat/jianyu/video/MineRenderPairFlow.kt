/*
 * Cold flow that pairs each publications list from upstream with the fixed local participant. Each
 * collect starts one upstream collection, and the pairs feed the selection done in
 * MineRenderFlatMapLatest.
 */
package com.chat.jianyu.video

import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

/**
 * LiveKitManagerV2.initMineRender 内的 `map { participant to it }`：把 publications 列表与本地 participant 配对。
 */
internal class MineRenderPairFlow(
    private val upstream: Flow<List<Pair<TrackPublication, Track?>>>,
    private val participant: LocalParticipant,
) : Flow<Pair<LocalParticipant, List<Pair<TrackPublication, Track?>>>> {
    override suspend fun collect(
        collector: FlowCollector<Pair<LocalParticipant, List<Pair<TrackPublication, Track?>>>>,
    ) {
        // Emits one pair per upstream list, in order. Each emit suspends until the downstream
        // collector accepts the pair.
        upstream.collect { publications ->
            collector.emit(participant to publications)
        }
    }
}
