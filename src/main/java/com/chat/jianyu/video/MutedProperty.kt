/*
 * Exposes a TrackPublication's muted flag as a property reference, reading it from the bound
 * receiver on every get.
 */
package com.chat.jianyu.video

import io.livekit.android.room.track.TrackPublication
import kotlin.jvm.internal.PropertyReference0Impl

class MutedProperty (receiver: Any?): PropertyReference0Impl(
    receiver, TrackPublication::class.java, "muted",
    "getMuted()Z", 0
) {
    public override fun get(): Any? = (receiver as TrackPublication).muted
}
