/*
 * Stand-in for LiveKit's entry point and room options (io.livekit.android): LiveKit.create builds
 * an in-process Room (see io.livekit.android.room.RoomServer).
 */
package io.livekit.android

import android.content.Context
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.LocalVideoTrackOptions

sealed class AudioType {
    class CallAudioType : AudioType()
}

class AudioOptions(audioOutputType: AudioType? = null, val audioHandler: AudioSwitchHandler? = null)

class LiveKitOverrides(val audioOptions: AudioOptions? = null)

/**
 * Only the video capture defaults are kept here; the audio capture and both publish defaults are
 * dropped, unlike LiveKit, which applies them.
 */
class RoomOptions(
    audioTrackCaptureDefaults: LocalAudioTrackOptions? = null,
    val videoTrackCaptureDefaults: LocalVideoTrackOptions? = null,
    audioTrackPublishDefaults: AudioTrackPublishDefaults? = null,
    videoTrackPublishDefaults: VideoTrackPublishDefaults? = null,
)

object LiveKit {
    fun create(appContext: Context, options: RoomOptions = RoomOptions(), overrides: LiveKitOverrides = LiveKitOverrides()): Room =
        Room(options, overrides.audioOptions?.audioHandler ?: AudioSwitchHandler(appContext))
}
