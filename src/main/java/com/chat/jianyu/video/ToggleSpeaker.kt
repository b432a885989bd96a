package com.chat.jianyu.video

suspend fun LiveVideoCallingActivity.toggleSpeaker() {
    val currentAudioDevice = LiveKitManagerV2.instance.flipAudioDevice(room!!)
    // Any route other than speakerphone counts as speaker off, shown as selected.
    wkVBinding.ivSpeakerStatus.setSelected(currentAudioDevice != "Speakerphone")
    if (wkVBinding.ivSpeakerStatus.isSelected) {
        wkVBinding.tvSpeakerStatus.text = "扬声器已关"
    } else {
        wkVBinding.tvSpeakerStatus.text = "扬声器已开"
    }

}
