/*
 * Flips the room's audio output. The icon is marked selected, and the label set to off, unless the
 * returned device type is "Speakerphone".
 */
package com.chat.jianyu.video

import android.widget.ImageView
import android.widget.TextView

suspend fun speakerToggleRoutine(
    manager: LiveKitManagerV2,
    ivSpeakerStatus: ImageView,
    tvSpeakerStatus: TextView
) {
    val devicesType = flipAudioDevice(manager.room!!)
    ivSpeakerStatus.isSelected = !(devicesType=="Speakerphone")
    if (ivSpeakerStatus.isSelected) tvSpeakerStatus.text = "扬声器已关"
    else tvSpeakerStatus.text = "扬声器已开"
}
