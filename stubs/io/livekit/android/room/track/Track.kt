/*
 * Stand-in for LiveKit's tracks and their options (io.livekit.android.room.track). Video has no
 * pixels here: a track hands its renderers frames naming the sender and the camera.
 */
package io.livekit.android.room.track

import io.livekit.android.room.participant.Participant
import io.livekit.android.util.flowDelegate
import io.livekit.android.renderer.VideoFrame
import io.livekit.android.renderer.SurfaceViewRenderer

abstract class Track {
    /**
     * Only two sources exist in this stub; LiveKit's Track.Source also has SCREEN_SHARE and
     * UNKNOWN.
     */
    enum class Source { CAMERA, MICROPHONE }

    var enabled = true
}

class AudioTrack : Track()

open class VideoTrack : Track() {
    private val sinks = mutableListOf<SurfaceViewRenderer>()

    fun addRenderer(renderer: SurfaceViewRenderer) {
        sinks += renderer
        currentFrame()?.let { renderer.onFrame(it) }
    }

    fun removeRenderer(renderer: SurfaceViewRenderer) {
        sinks -= renderer
    }

    internal open fun currentFrame(): VideoFrame? = null

    internal fun deliver() {
        val frame = currentFrame() ?: return
        sinks.toList().forEach { it.onFrame(frame) }
    }
}

enum class CameraPosition { FRONT, BACK }

/**
 * These carry no width, height, frame rate or bitrate here, unlike LiveKit's, so H1080 names a
 * preset without its numbers.
 */
class VideoCaptureParameter
class VideoEncoding

enum class VideoPreset169(val capture: VideoCaptureParameter, val encoding: VideoEncoding) {
    H1080(VideoCaptureParameter(), VideoEncoding())
}

/**
 * The five flags are accepted and dropped in this stub, unlike LiveKit, whose data class keeps
 * each one as a property.
 */
class LocalAudioTrackOptions(
    noiseSuppression: Boolean = true,
    echoCancellation: Boolean = true,
    autoGainControl: Boolean = true,
    highPassFilter: Boolean = true,
    typingNoiseDetection: Boolean = true,
)

data class LocalVideoTrackOptions(
    val isScreencast: Boolean = false,
    val deviceId: String? = null,
    val position: CameraPosition? = CameraPosition.FRONT,
    val captureParams: VideoCaptureParameter = VideoPreset169.H1080.capture,
)

/** The camera: frames flow once capture starts, while the track is enabled. */
class LocalVideoTrack(options: LocalVideoTrackOptions, private val owner: Participant) : VideoTrack() {
    var options: LocalVideoTrackOptions by flowDelegate(options)
    private var capturing = false
    internal val mirrors = mutableListOf<VideoTrack>()

    fun startCapture() {
        capturing = true
        deliverAll()
    }

    fun stopCapture() {
        capturing = false
    }

    fun switchCamera(position: CameraPosition? = null) {
        options = options.copy(position = position ?: options.position)
        deliverAll()
    }

    internal fun deliverAll() {
        deliver()
        mirrors.forEach { it.deliver() }
    }

    override fun currentFrame() = if (capturing && enabled) VideoFrame("${owner.identity}:${options.position}") else null
}

/** The receiving side's copy of another participant's camera. */
internal class RemoteVideoTrack(private val origin: LocalVideoTrack) : VideoTrack() {
    override fun currentFrame() = origin.currentFrame()
}

class TrackPublication(track: Track?, val source: Track.Source) {
    var track: Track? by flowDelegate(track)
    var muted: Boolean by flowDelegate(false)
}
