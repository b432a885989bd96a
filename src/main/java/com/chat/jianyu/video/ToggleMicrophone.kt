/*
 * Three variants flip the local participant's microphone, then set an icon's selected state and a
 * status label from the enabled flag read after the change. The free function takes the
 * participant and views as parameters, and the two activity extensions use their own participant
 * and view binding. Each is a suspend function, so it must be called from a coroutine.
 */
package com.chat.jianyu.video

import android.widget.ImageView
import android.widget.TextView
import io.livekit.android.room.participant.LocalParticipant

suspend fun toggleMicrophone(
    localParticipant: LocalParticipant?,
    ivMicStatus: ImageView,
    tvMicStatus: TextView
) {
    // Throws on a null participant, whereas both extension variants return early instead.
    localParticipant!!.setMicrophoneEnabled(!localParticipant.isMicrophoneEnabled)
    ivMicStatus.isSelected = !localParticipant.isMicrophoneEnabled
    if (localParticipant.isMicrophoneEnabled) {
        tvMicStatus.text = "麦克风已开"
    } else {
        tvMicStatus.text = "麦克风已关"
    }
}

suspend fun LiveVideoCallingActivity.toggleMicrophone() {
    localParticipant?: return
    localParticipant!!.setMicrophoneEnabled(!localParticipant!!.isMicrophoneEnabled)
    wkVBinding.ivMicStatus.setSelected(!localParticipant!!.isMicrophoneEnabled)
    if (localParticipant!!.isMicrophoneEnabled) {
        wkVBinding.tvMicStatus.text = "麦克风已开"
    } else {
        wkVBinding.tvMicStatus.text = "麦克风已关"
    }

}

/**
 * 麦克风总开关
 */
suspend fun LiveVideoReceivingActivity.toggleMicrophone() {
    if (localParticipant == null) {
        return
    }
    localParticipant!!.setMicrophoneEnabled(!localParticipant!!.isMicrophoneEnabled)
    wkVBinding.ivMicStatus.isSelected = !localParticipant!!.isMicrophoneEnabled
    if (localParticipant!!.isMicrophoneEnabled) {
        wkVBinding.tvMicStatus.text = "麦克风已开"
    } else {
        wkVBinding.tvMicStatus.text = "麦克风已关"
    }
}
