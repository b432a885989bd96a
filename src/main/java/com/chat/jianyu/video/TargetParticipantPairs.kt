/*
 * Wraps a flow of publication-track lists so each list is emitted together with a remote
 * participant held in a mutable reference.
 */
package com.chat.jianyu.video

import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class TargetParticipantPairs(
    private val source: Flow<List<Pair<TrackPublication, Track?>>>,
    private val targetParticipant: Ref.ObjectRef<RemoteParticipant>
) : Flow<Pair<RemoteParticipant, List<Pair<TrackPublication, Track?>>>> {
    /**
     * Each collect restarts collection of the source; reassigning the reference mid-stream affects
     * only lists emitted afterwards.
     */
    override suspend fun collect(
        collector: FlowCollector<Pair<RemoteParticipant, List<Pair<TrackPublication, Track?>>>>
    ) {
        // Pairs each track list with the participant current at emission time.
        source.collect { pubs ->
            collector.emit(targetParticipant.element to pubs)
        }
    }
}
