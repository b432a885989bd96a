/*
 * Standalone helpers for a LiveKit call: switching audio output between speakerphone and earpiece,
 * swapping the local camera between front and back, sizing a view to the full display, and a flow
 * operator that passes null through. Each acts only on the Room or View passed in and keeps no
 * state.
 */
package com.chat.jianyu.video

import android.content.Context
import android.view.View
import com.chat.base.utils.WKLogUtils
import com.twilio.audioswitch.AudioDevice
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.room.Room
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * 用于切换听筒和扬声器
 */
fun flipAudioDevice(room: Room): String? {
    // This cast throws if the room's audio handler is not an AudioSwitchHandler.
    val audioHandler = room.audioHandler as AudioSwitchHandler
    val devices: List<AudioDevice> = audioHandler.availableAudioDevices
    val selected = audioHandler.selectedAudioDevice

    // 打印当前用户选择的设备信息
    WKLogUtils.d("devlog ---- flipAudioDevice --selectedAudioDevice ${selected?.name}")

    // 如果当前是扬声器，切换到听筒；否则切换到扬声器
    if (selected?.name == "Speakerphone") {
        val earpiece = devices.find { it.name == "Earpiece" }
        earpiece?.let {
            audioHandler.selectDevice(it)  // 选择听筒
        }
    } else {
        // Reached when nothing or any other device is selected; if no Speakerphone is listed, the
        // selection stays.
        val speakerphone = devices.find { it.name == "Speakerphone" }
        speakerphone?.let {
            audioHandler.selectDevice(it)  // 选择扬声器
        }
    }

    // 返回当前选择的设备名称
    return audioHandler.selectedAudioDevice?.name
}

/**
 * 用于切换前、后摄像头
 */
fun flipCamera(room: Room) {
    // Does nothing when no camera track is published or it is not a local video track.
    val track = room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack ?: return
    // Any other position, including unset, becomes null and is still passed to switchCamera.
    val position = when (track.options.position) {
        CameraPosition.FRONT -> CameraPosition.BACK
        CameraPosition.BACK -> CameraPosition.FRONT
        else -> null
    }
    track.switchCamera(position = position)
}

/**
 * 全屏展示房间用户流画面
 */
fun fullScreenDisplay(context: Context, view: View){
    val screenWidth = context.resources.displayMetrics.widthPixels
    val screenHeight = context.resources.displayMetrics.heightPixels
    val layoutParams = view.layoutParams
    layoutParams.height = screenHeight  // 设置高度
    layoutParams.width = screenWidth  // 设置宽度
    view.layoutParams = layoutParams  // 应用新的布局参数

}

/**
 * 与 flatMapLatest 相同，但上游值为 null 时直接发射 null
 */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
private fun <T, R> Flow<T>.flatMapLatestOrNull(
    transform: suspend (value: T) -> Flow<R>
): Flow<R?> {
    // transformLatest cancels the previous inner flow when a new upstream value arrives.
    return transformLatest { value ->
        emitAll(if (value == null) flowOf(null) else transform(value))
    }
}
