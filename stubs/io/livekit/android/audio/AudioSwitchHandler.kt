/*
 * Stand-in for LiveKit's audio routing (io.livekit.android.audio), over Twilio's AudioSwitch
 * (com.twilio.audioswitch, the served library): started when the room connects, stopped when it
 * leaves.
 */
package io.livekit.android.audio

import android.content.Context
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch

class AudioSwitchHandler(private val context: Context) {
    private var audioSwitch: AudioSwitch? = null

    val availableAudioDevices: List<AudioDevice> get() = audioSwitch?.availableAudioDevices ?: emptyList()
    val selectedAudioDevice: AudioDevice? get() = audioSwitch?.selectedAudioDevice

    fun start() {
        if (audioSwitch != null) return
        audioSwitch = AudioSwitch(context).also {
            it.start { _, _ -> }
            it.activate()
        }
    }

    fun stop() {
        audioSwitch?.stop()
        audioSwitch = null
    }

    fun selectDevice(audioDevice: AudioDevice?) {
        audioSwitch?.selectDevice(audioDevice)
    }
}
