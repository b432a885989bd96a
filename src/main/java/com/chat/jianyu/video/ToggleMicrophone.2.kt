package com.chat.jianyu.video

suspend fun LiveVideoCallingActivity.toggleMicrophone() {
    localParticipant?: return
    localParticipant!!.setMicrophoneEnabled(!localParticipant!!.isMicrophoneEnabled)
    // Selected means muted, so the icon shows the inverse of the new state.
    wkVBinding.ivMicStatus.setSelected(!localParticipant!!.isMicrophoneEnabled)
    if (localParticipant!!.isMicrophoneEnabled) {
        wkVBinding.tvMicStatus.text = "麦克风已开"
    } else {
        wkVBinding.tvMicStatus.text = "麦克风已关"
    }

}
