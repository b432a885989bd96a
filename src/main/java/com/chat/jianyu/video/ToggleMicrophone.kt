package com.chat.jianyu.video

import android.widget.ImageView
import android.widget.TextView
import io.livekit.android.room.participant.LocalParticipant

suspend fun toggleMicrophone(
    localParticipant: LocalParticipant?,
    ivMicStatus: ImageView,
    tvMicStatus: TextView
) {
    // Throws when localParticipant is null.
    localParticipant!!.setMicrophoneEnabled(!localParticipant.isMicrophoneEnabled)
    // The state is read again after the toggle, so a selected icon means the microphone is off.
    ivMicStatus.isSelected = !localParticipant.isMicrophoneEnabled
    if (localParticipant.isMicrophoneEnabled) {
        tvMicStatus.text = "麦克风已开"
    } else {
        tvMicStatus.text = "麦克风已关"
    }
}
