/*
 * Toggles the local microphone, then reads the state back after the suspend call to set the icon
 * (selected means off) and label; a null participant throws.
 */
package com.chat.jianyu.video

import android.widget.ImageView
import android.widget.TextView

import io.livekit.android.room.participant.LocalParticipant

suspend fun micToggleRoutine(
    localParticipant: LocalParticipant?,
    ivMicStatus: ImageView,
    tvMicStatus: TextView
) {
    localParticipant!! .setMicrophoneEnabled(!localParticipant .isMicrophoneEnabled)
    ivMicStatus.setSelected(!localParticipant .isMicrophoneEnabled);
    if (localParticipant .isMicrophoneEnabled)  tvMicStatus.text = "麦克风已开"
    else tvMicStatus.text = "麦克风已关"
}
