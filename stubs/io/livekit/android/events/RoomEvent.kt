/*
 * Stand-in for LiveKit's room events (io.livekit.android.events), as the collectors read them.
 */
package io.livekit.android.events

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Each event carries only the room, and TrackPublished its participant too; LiveKit's events also
 * carry the tracks and participants.
 */
sealed class RoomEvent(val room: Room) {
    class Connected(room: Room) : RoomEvent(room)
    class Disconnected(room: Room) : RoomEvent(room)
    class ParticipantConnected(room: Room) : RoomEvent(room)
    class ParticipantDisconnected(room: Room) : RoomEvent(room)
    class TrackPublished(room: Room, val participant: Participant) : RoomEvent(room)
    class TrackSubscribed(room: Room) : RoomEvent(room)
}

class EventListenable<T> {
    private val mutableEvents = MutableSharedFlow<T>(extraBufferCapacity = 256)
    val events: SharedFlow<T> = mutableEvents

    internal fun post(event: T) {
        mutableEvents.tryEmit(event)
    }
}
