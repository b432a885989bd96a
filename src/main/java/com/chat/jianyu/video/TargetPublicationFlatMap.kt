package com.chat.jianyu.video

import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Prefer the camera publication, otherwise fall back to the first subscribed one
suspend fun FlowCollector<TrackPublication?>.emitTargetPublication(pair: Pair<RemoteParticipant, MutableList<Pair<TrackPublication, Track>>>) {
    // Emits null when there is no camera publication and the list is empty, giving one value per
    // input pair.
    emitAll(flowOf(pair.first.getTrackPublication(Track.Source.CAMERA) ?: (pair.second.firstOrNull()?.first)) )
}
