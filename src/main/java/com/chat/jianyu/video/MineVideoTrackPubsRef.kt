/*
 * Returns a bound reference to this participant's videoTrackPublications property.
 */
package com.chat.jianyu.video

import io.livekit.android.room.participant.LocalParticipant

internal fun LocalParticipant.localVideoTrackPublicationsRef() = ::videoTrackPublications
