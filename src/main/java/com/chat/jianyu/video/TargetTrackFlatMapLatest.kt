/*
 * Picks one track publication from a participant-and-tracks pair and emits it to the collector.
 */
package com.chat.jianyu.video

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class TargetTrackFlatMapLatest {
    suspend fun invoke(collector: FlowCollector<TrackPublication?>, pair: Pair<Participant?, List<Pair<TrackPublication, Track?>>>) {
        val (participant, tracks) = pair
        // Throws if the participant is null.
        participant!!
        // Prefers the participant's camera publication, else the first listed one; emits null when
        // both are absent.
        collector.emitAll(flowOf(participant.getTrackPublication(Track.Source.CAMERA) ?: tracks.firstOrNull()?.first))
    }
}
