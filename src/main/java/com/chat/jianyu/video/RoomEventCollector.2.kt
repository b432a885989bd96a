package com.chat.jianyu.video

import androidx.lifecycle.lifecycleScope
import com.chat.base.utils.WKLogUtils
import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RoomEventCollector<RoomEvents>(private val activity: LiveVideoReceivingActivity) :
    FlowCollector<RoomEvents> {

    override suspend fun emit(value: RoomEvents) {
        // Every emitted value is cast to RoomEvent; events other than Connected and Disconnected
        // pass through unhandled.
        val event = (value as RoomEvent)
        WKLogUtils.d("guoxc ----room.events.collect- name :" + event.javaClass.name)
        when (event) {
            is RoomEvent.Connected -> { //已经接通
                // Connected is ignored if room has already been cleared.
                if (activity.room != null) {
                    // callType 1 sets up video rendering; any other value is handled as a
                    // voice-only call.
                    if (activity.callType == 1) {
                        activity.initLocalVideo()
                        activity.room!!.initVideoRenderer(activity.wkVBinding.targetRender) // 这个应该在接通后才能创建
                        activity.initTargetRender()
                        activity.initFloatWindow(true)
                    } else { //语音
                        activity.localParticipant =
                            activity.room!!.localParticipant
                        //接通后打开麦克风，关闭摄像头
                        activity.lifecycleScope.launch {
                            activity.enableMicrophoneDisableCamera()
                        }
                    }
                    activity.onLiving()

                    // 接通后停止铃声
                    JYVideoApplication.getInstance().stopRinging()
                    LiveKitManagerV2.getInstance().startKeepLiveService(activity.applicationContext)
                    // Call start time is recorded at connection, not at accept.
                    LiveKitManagerV2.getInstance().setStartTimeMillis(System.currentTimeMillis())
                }
            }
            is RoomEvent.Disconnected -> {
                activity.exitCalling()
            }
        }
    }
}
