/*
 * Flips the room's audio output via the manager and mirrors the result on the speaker icon and
 * label, in both the calling and the receiving activities.
 */
package com.chat.jianyu.video

suspend fun LiveVideoCallingActivity.toggleSpeaker() {
    val currentAudioDevice = LiveKitManagerV2.getInstance().flipAudioDevice(room!!)
    // The icon is selected for any device other than "Speakerphone"; the label then follows the
    // icon's selected state.
    wkVBinding.ivSpeakerStatus.setSelected(currentAudioDevice != "Speakerphone")
    if (wkVBinding.ivSpeakerStatus.isSelected) {
        wkVBinding.tvSpeakerStatus.text = "扬声器已关"
    } else {
        wkVBinding.tvSpeakerStatus.text = "扬声器已开"
    }

}

fun LiveVideoReceivingActivity.toggleSpeaker() {
    // Unlike the calling version this is not suspending, and it also needs a non-null room.
    var device = LiveKitManagerV2.getInstance().flipAudioDevice(room!!)
    wkVBinding.ivSpeakerStatus.isSelected = device != "Speakerphone"
    if (wkVBinding.ivSpeakerStatus.isSelected) {
        wkVBinding.tvSpeakerStatus.text = "扬声器已关"
    } else {
        wkVBinding.tvSpeakerStatus.text = "扬声器已开"
    }
}
