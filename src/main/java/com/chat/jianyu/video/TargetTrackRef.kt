/*
 * Returns a bound reference to this publication's track property.
 */
package com.chat.jianyu.video

import io.livekit.android.room.track.TrackPublication

internal fun TrackPublication.publicationTrackRef() = ::track
