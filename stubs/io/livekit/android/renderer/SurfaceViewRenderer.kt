/*
 * Stand-in for LiveKit's renderer view (io.livekit.android.renderer): see livekit.org.webrtc.
 */
package io.livekit.android.renderer

import android.content.Context
import android.util.AttributeSet

class SurfaceViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    livekit.org.webrtc.SurfaceViewRenderer(context, attrs)
