/*
 * Stand-in for LiveKit's renderer view (io.livekit.android.renderer), whose WebRTC drawing is
 * native code that can't load on the JVM: a plain View that keeps the last frame a track handed it.
 */
package io.livekit.android.renderer

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** One picture of a video track: who sends it and from which camera. */
class VideoFrame(val source: String)

class SurfaceViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var frame: VideoFrame? = null
        private set
    private var initialized = false
    var mirrored = false
        private set

    fun init() {
        initialized = true
    }

    fun onFrame(frame: VideoFrame) {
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
