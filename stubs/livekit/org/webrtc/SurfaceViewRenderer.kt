/*
 * Stand-in for LiveKit's WebRTC renderer (livekit.org.webrtc), whose drawing is native code that
 * can't load on the JVM: a plain View that keeps the last frame a track handed it.
 */
package livekit.org.webrtc

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** One picture of a video track: who sends it and from which camera. */
class VideoFrame(val source: String)

interface VideoSink {
    fun onFrame(frame: VideoFrame)
}

open class SurfaceViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), VideoSink {
    var frame: VideoFrame? = null
        private set
    var initialized = false
        private set
    var mirrored = false
        private set

    fun init() {
        initialized = true
    }

    override fun onFrame(frame: VideoFrame) {
        check(initialized) { "renderer not initialised" }
        this.frame = frame
        postInvalidate()
    }

    fun setMirror(mirror: Boolean) {
        mirrored = mirror
        postInvalidate()
    }

    fun clearImage() {
        frame = null
        postInvalidate()
    }
}
