/*
 * Wraps an upstream flow of publication/track lists so each emitted list is paired with the
 * participant held in a shared Ref. The Ref is read on each emission, not at construction, so
 * changes made to it after collection starts show up in later pairs.
 */
package com.chat.jianyu.video

import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class TargetParticipantFlow(
    private val upstream: Flow<MutableList<Pair<TrackPublication, Track>>>,
    private val targetParticipant: Ref.ObjectRef<RemoteParticipant>) :
    Flow<Pair<RemoteParticipant, MutableList<Pair<TrackPublication, Track>>>> {
    override suspend fun collect(collector: FlowCollector<Pair<RemoteParticipant, MutableList<Pair<TrackPublication, Track>>>>) {
        upstream.collect(object : FlowCollector<MutableList<Pair<TrackPublication, Track>>> {
            override suspend fun emit(value: MutableList<Pair<TrackPublication, Track>>) {
                // Emission suspends until the downstream collector returns, so upstream waits on
                // it.
                collector.emit(targetParticipant.element to value)
            }
        })
    }
}
