package com.chat.jianyu.video

import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Prefers the camera publication, otherwise the first subscribed publication.
internal fun targetPublicationFlow(
    pair: Pair<RemoteParticipant, List<Pair<TrackPublication, Track?>>>
): Flow<TrackPublication?> =
    flowOf(pair.first.getTrackPublication(Track.Source.CAMERA) ?: pair.second.firstOrNull()?.first)
