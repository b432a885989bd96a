/*
 * Part of the LiveKit stand-in: the media server, in-process. The app's stand-in server grants
 * tokens (room name and identity); rooms connected with the same name see each other's
 * participants and published tracks, and get the events a real server would send.
 */
package io.livekit.android.room

import android.os.Handler
import android.os.Looper
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.AudioTrack
import io.livekit.android.room.track.TrackPublication
import java.util.concurrent.ConcurrentHashMap

object RoomServer {
    private val grants = ConcurrentHashMap<String, Pair<String, String>>()
    private val rooms = LinkedHashMap<String, MutableList<Room>>()

    @JvmStatic
    fun grant(token: String, roomName: String, identity: String) {
        // A token here stays valid once granted, unlike LiveKit's tokens, which are signed JWTs
        // that carry their grant and can expire.
        grants[token] = roomName to identity
    }

    /** Ends the room for everyone in it (on the main thread, where the rooms live). */
    @JvmStatic
    fun close(roomName: String) {
        Handler(Looper.getMainLooper()).post {
            rooms.remove(roomName)?.forEach { it.closed() }
        }
    }

    internal fun grantOf(token: String) = grants[token]

    internal fun join(room: Room) {
        val members = rooms.getOrPut(room.name!!) { mutableListOf() }
        room.events.post(RoomEvent.Connected(room))
        for (other in members) {
            val them = mirror(room, other)
            mirror(other, room)
            other.events.post(RoomEvent.ParticipantConnected(other))
            other.localParticipant.publications.values.toList().forEach { publish(room, them, it) }
        }
        members += room
    }

    internal fun leave(room: Room) {
        val members = rooms[room.name] ?: return
        members -= room
        for (other in members) {
            other.remoteParticipants.remove(room.localParticipant.identity!!) ?: continue
            other.events.post(RoomEvent.ParticipantDisconnected(other))
        }
    }

    internal fun published(room: Room, publication: TrackPublication) {
        for (other in rooms[room.name ?: return].orEmpty()) {
            if (other === room) continue
            publish(other, other.remoteParticipants[room.localParticipant.identity!!] ?: continue, publication)
        }
    }

    /**
     * Remote copies only change their muted flag and no event is posted, unlike LiveKit, which
     * sends TrackMuted or TrackUnmuted to the other participants.
     */
    internal fun muted(room: Room, publication: TrackPublication) {
        for (other in rooms[room.name ?: return].orEmpty()) {
            if (other === room) continue
            other.remoteParticipants[room.localParticipant.identity!!]?.getTrackPublication(publication.source)?.muted = publication.muted
        }
    }

    /** The participant of `of` as `seenIn` sees it. */
    private fun mirror(seenIn: Room, of: Room): RemoteParticipant {
        val remote = RemoteParticipant(of.localParticipant.identity)
        seenIn.remoteParticipants[remote.identity!!] = remote
        return remote
    }

    private fun publish(room: Room, participant: RemoteParticipant, origin: TrackPublication) {
        val originTrack = origin.track
        val track = if (originTrack is LocalVideoTrack) RemoteVideoTrack(originTrack).also { originTrack.mirrors += it } else AudioTrack()
        val publication = TrackPublication(track, origin.source)
        publication.muted = origin.muted
        participant.addPublication(publication)
        room.events.post(RoomEvent.TrackPublished(room, participant))
        room.events.post(RoomEvent.TrackSubscribed(room))
    }
}
