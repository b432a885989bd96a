/*
 * Flips the local microphone, then reads isMicrophoneEnabled again so the icon and label show the
 * state actually reached. A selected icon means the microphone is off.
 */
package com.chat.jianyu.video

import android.widget.ImageView
import android.widget.TextView
import io.livekit.android.room.participant.LocalParticipant

internal suspend fun toggleCallingMicrophone(
    localParticipant: LocalParticipant,
    ivMicStatus: ImageView,
    tvMicStatus: TextView
) {
    localParticipant.setMicrophoneEnabled(!localParticipant.isMicrophoneEnabled)
    ivMicStatus.isSelected = !localParticipant.isMicrophoneEnabled
    if (localParticipant.isMicrophoneEnabled) {
        tvMicStatus.text = "麦克风已开"

    } else {
        tvMicStatus.text = "麦克风已关"
    }
}
