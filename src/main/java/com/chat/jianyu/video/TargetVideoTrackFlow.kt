/*
 * Turns a possibly null publication into a flow following its track; without a publication the
 * flow emits null once.
 */
package com.chat.jianyu.video

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.flow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal fun targetVideoTrackFlow(publication: TrackPublication?): Flow<Track?> =
    publication?.let { pub -> pub::track.flow } ?: flowOf(null)
