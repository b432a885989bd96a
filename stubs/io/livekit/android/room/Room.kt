/*
 * Stand-in for LiveKit's Room (io.livekit.android.room): the WebRTC connection is native code
 * that can't load on the JVM, so rooms meet in-process, by name (see RoomServer).
 */
package io.livekit.android.room

import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.renderer.SurfaceViewRenderer

class Room internal constructor(val options: RoomOptions, val audioHandler: AudioSwitchHandler) {
    var name: String? = null
        private set
    val localParticipant = LocalParticipant(this)
    val remoteParticipants = LinkedHashMap<String, RemoteParticipant>()
    val events = EventListenable<RoomEvent>()

    /** The token must be one the app's server granted: it names the room and the participant. */
    suspend fun connect(url: String, token: String) {
        val grant = RoomServer.grantOf(token) ?: throw IllegalStateException("could not connect to $url: token refused")
        name = grant.first
        localParticipant.identity = grant.second
        audioHandler.start()
        RoomServer.join(this)
    }

    fun disconnect() {
        if (name == null) return
        RoomServer.leave(this)
        closed()
    }

    internal fun closed() {
        name = null
        remoteParticipants.clear()
        audioHandler.stop()
        events.post(RoomEvent.Disconnected(this))
    }

    fun release() {
        (localParticipant.getTrackPublication(io.livekit.android.room.track.Track.Source.CAMERA)?.track as? io.livekit.android.room.track.LocalVideoTrack)?.stopCapture()
    }

    fun initVideoRenderer(viewRenderer: SurfaceViewRenderer) {
        viewRenderer.init()
    }
}
