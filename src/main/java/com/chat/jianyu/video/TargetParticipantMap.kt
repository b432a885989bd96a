/*
 * Wraps a flow of track lists so each emitted list is paired with the activity's
 * targetParticipant.
 */
package com.chat.jianyu.video

import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetParticipantMap(private val upstream: Flow<List<Pair<TrackPublication, Track?>>>,private val activity: LiveVideoCallingActivity) : Flow<Pair<Participant?, List<Pair<TrackPublication, Track?>>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Participant?, List<Pair<TrackPublication, Track?>>>>) {
        // targetParticipant is read at each emission, so every pair holds its value at that
        // moment, not at construction.
        upstream.collect { value -> collector.emit(activity.targetParticipant to value) }
    }
}
