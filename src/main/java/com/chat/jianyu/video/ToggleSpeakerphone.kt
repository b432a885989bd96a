/*
 * Flips the room's audio output, then marks the icon selected and shows the off label whenever the
 * resulting device type is anything other than Speakerphone.
 */
package com.chat.jianyu.video

import android.widget.ImageView
import android.widget.TextView

fun toggleSpeakerphone(manager: LiveKitManagerV2,ivSpeakerStatus: ImageView,tvSpeakerStatus:TextView){
    val newDeviceType = flipAudioDevice(manager.room!!)
    ivSpeakerStatus.isSelected = newDeviceType!="Speakerphone"
    if (ivSpeakerStatus.isSelected) {
        tvSpeakerStatus.text="扬声器已关"
    } else {
        tvSpeakerStatus.text="扬声器已开"
    }
}
