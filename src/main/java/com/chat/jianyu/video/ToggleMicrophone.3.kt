package com.chat.jianyu.video

/**
 * 麦克风总开关
 */
suspend fun LiveVideoReceivingActivity.toggleMicrophone() {
    // Does nothing before the voice or video setup assigns localParticipant.
    if (localParticipant == null) {
        return
    }
    localParticipant!!.setMicrophoneEnabled(!localParticipant!!.isMicrophoneEnabled)
    // The icon is selected when the mic is off; the label follows the state read back.
    wkVBinding.ivMicStatus.isSelected = !localParticipant!!.isMicrophoneEnabled
    if (localParticipant!!.isMicrophoneEnabled) {
        wkVBinding.tvMicStatus.text = "麦克风已开"
    } else {
        wkVBinding.tvMicStatus.text = "麦克风已关"
    }
}
