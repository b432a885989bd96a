/*
 * Stand-in for LiveKit's participants (io.livekit.android.room.participant): publications by
 * source, with their muted state; a local participant publishes its microphone and camera into
 * its room.
 */
package io.livekit.android.room.participant

import io.livekit.android.room.Room
import io.livekit.android.room.RoomServer
import io.livekit.android.room.track.AudioTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoEncoding
import io.livekit.android.util.flowDelegate
import java.util.UUID

/**
 * These drop their arguments, unlike LiveKit, which uses bitrate, DTX and video encoding when it
 * publishes.
 */
class AudioTrackPublishDefaults(audioBitrate: Int? = null, dtx: Boolean = true)
class VideoTrackPublishDefaults(videoEncoding: VideoEncoding? = null)

open class Participant(var identity: String?) {
    val sid = UUID.randomUUID().toString()
    internal val publications = LinkedHashMap<Track.Source, TrackPublication>()
    var videoTrackPublications: List<Pair<TrackPublication, Track?>> by flowDelegate(emptyList())

    fun getTrackPublication(source: Track.Source): TrackPublication? = publications[source]

    val isMicrophoneEnabled: Boolean get() = publications[Track.Source.MICROPHONE]?.muted == false
    val isCameraEnabled: Boolean get() = publications[Track.Source.CAMERA]?.muted == false

    internal fun addPublication(publication: TrackPublication) {
        publications[publication.source] = publication
        // Only camera publications join videoTrackPublications here, unlike LiveKit, which lists
        // every video publication, screen shares included.
        if (publication.source == Track.Source.CAMERA) {
            videoTrackPublications = videoTrackPublications + (publication to publication.track)
        }
    }
}

class RemoteParticipant internal constructor(identity: String?) : Participant(identity)

class LocalParticipant internal constructor(private val room: Room) : Participant(null) {
    private var defaultVideoTrack: LocalVideoTrack? = null

    fun getOrCreateDefaultVideoTrack(): LocalVideoTrack = defaultVideoTrack
        ?: LocalVideoTrack(room.options.videoTrackCaptureDefaults ?: LocalVideoTrackOptions(), this).also { defaultVideoTrack = it }

    suspend fun setMicrophoneEnabled(enabled: Boolean): Boolean = setTrackEnabled(Track.Source.MICROPHONE, enabled)

    suspend fun setCameraEnabled(enabled: Boolean): Boolean = setTrackEnabled(Track.Source.CAMERA, enabled)

    /** A published track is muted or unmuted; a first enable publishes it. */
    private fun setTrackEnabled(source: Track.Source, enabled: Boolean): Boolean {
        val publication = getTrackPublication(source)
        if (publication != null) {
            publication.track?.enabled = enabled
            publication.muted = !enabled
            if (enabled) (publication.track as? LocalVideoTrack)?.deliverAll()
            RoomServer.muted(room, publication)
            return true
        }
        if (!enabled) return true
        val track = if (source == Track.Source.CAMERA) getOrCreateDefaultVideoTrack().also { it.startCapture() } else AudioTrack()
        val published = TrackPublication(track, source)
        addPublication(published)
        RoomServer.published(room, published)
        return true
    }
}
