/*
 * Switches the room's audio output through flipAudioDevice. Any resulting device other than
 * "Speakerphone" marks the icon selected and labels the speaker as off.
 */
package com.chat.jianyu.video

import android.widget.ImageView
import android.widget.TextView

internal fun toggleCallingSpeaker(
    manager: LiveKitManagerV2,
    ivSpeakerStatus: ImageView,
    tvSpeakerStatus: TextView
) {
    val newAudio = flipAudioDevice(manager.room!!)

    ivSpeakerStatus.isSelected = newAudio != "Speakerphone"

    if (ivSpeakerStatus.isSelected) {
        tvSpeakerStatus.text = "扬声器已关"
    } else {
        tvSpeakerStatus.text = "扬声器已开"
    }
}
