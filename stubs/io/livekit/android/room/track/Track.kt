/*
 * Stand-in for LiveKit's tracks and their options (io.livekit.android.room.track). Video has no
 * pixels here: a track hands its renderers frames naming the sender and the camera.
 */
package io.livekit.android.room.track

import io.livekit.android.room.participant.Participant
import io.livekit.android.util.flowDelegate
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

abstract class Track(val name: String) {
    enum class Source { CAMERA, MICROPHONE }

    var enabled = true
}

open class AudioTrack(name: String) : Track(name)

open class VideoTrack(name: String) : Track(name) {
    val sinks = mutableListOf<VideoSink>()

    open fun addRenderer(renderer: VideoSink) {
        sinks += renderer
        currentFrame()?.let { renderer.onFrame(it) }
    }

    open fun removeRenderer(renderer: VideoSink) {
        sinks -= renderer
    }

    internal open fun currentFrame(): VideoFrame? = null

    internal fun deliver() {
        val frame = currentFrame() ?: return
        sinks.toList().forEach { it.onFrame(frame) }
    }
}

enum class CameraPosition { FRONT, BACK }

class VideoCaptureParameter(val width: Int, val height: Int, val maxFps: Int)
class VideoEncoding(val maxBitrate: Int, val maxFps: Int)

enum class VideoPreset169(val capture: VideoCaptureParameter, val encoding: VideoEncoding) {
    H1080(VideoCaptureParameter(1920, 1080, 30), VideoEncoding(3_000_000, 30))
}

class LocalAudioTrackOptions(
    val noiseSuppression: Boolean = true,
    val echoCancellation: Boolean = true,
    val autoGainControl: Boolean = true,
    val highPassFilter: Boolean = true,
    val typingNoiseDetection: Boolean = true,
)

data class LocalVideoTrackOptions(
    val isScreencast: Boolean = false,
    val deviceId: String? = null,
    val position: CameraPosition? = CameraPosition.FRONT,
    val captureParams: VideoCaptureParameter = VideoPreset169.H1080.capture,
)

class LocalAudioTrack(name: String) : AudioTrack(name)

/** The camera: frames flow once capture starts, while the track is enabled. */
class LocalVideoTrack(name: String, options: LocalVideoTrackOptions, private val owner: Participant) : VideoTrack(name) {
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

    fun switchCamera(deviceId: String? = null, position: CameraPosition? = null) {
        options = options.copy(deviceId = deviceId ?: options.deviceId, position = position ?: options.position)
        deliverAll()
    }

    internal fun deliverAll() {
        deliver()
        mirrors.forEach { it.deliver() }
    }

    override fun currentFrame() = if (capturing && enabled) VideoFrame("${owner.identity?.value}:${options.position}") else null
}

/** The receiving side's copy of another participant's camera. */
internal class RemoteVideoTrack(name: String, private val origin: LocalVideoTrack) : VideoTrack(name) {
    override fun currentFrame() = origin.currentFrame()
}

open class TrackPublication(track: Track?, val source: Track.Source) {
    var track: Track? by flowDelegate(track)
    var muted: Boolean by flowDelegate(false)
}

class LocalTrackPublication(track: Track, source: Track.Source) : TrackPublication(track, source)
class RemoteTrackPublication(track: Track, source: Track.Source) : TrackPublication(track, source)
