/*
 * Listens to the current room's events and drives the UI change from ringing to an active call.
 * Subscribing to the first remote track sets up both renderers, shows the call controls, hides the
 * user panel and stops the ringtone. When a participant disconnects, the call is exited.
 */
package com.chat.jianyu.video

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chat.base.utils.WKLogUtils
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.SurfaceViewRenderer
import kotlinx.coroutines.flow.collect

class VideoAcceptingEventCollector(
    private val manager: LiveKitManagerV2,
    private val targetRender: SurfaceViewRenderer?,
    private val mineRender: SurfaceViewRenderer?,
    private val llyActions: LinearLayout,
    private val ivScope: ImageView,
    private val ivCoverStatus: ImageView,
    private val llyUserContainer: LinearLayout,
    private val context: Context
) {
    suspend fun collectEvents() {
        // manager.room must be non-null before this call. Collecting suspends the caller for as
        // long as the event flow keeps emitting.
        manager.room!!.events.events.collect { event ->
            WKLogUtils.d("dbgtag -----" + event.room.name + " --" + event.javaClass.name)
            //订阅到房间内其他人的媒体源后处理
            if (event is RoomEvent.TrackSubscribed) {
                // Both renderers must be non-null by now or `!!` throws. This runs again on every
                // TrackSubscribed event, not only the first one.
                manager.initTargetRender(
                    manager.coroutineScope,
                    targetRender!!,
                    manager.room!!
                )
                manager.initMineRender(
                    manager.coroutineScope,
                    mineRender!!,
                    manager.room!!
                )
                //显示通话中的控件
                llyActions.visibility = View.VISIBLE
                ivScope.visibility = View.VISIBLE
                ivCoverStatus.visibility = View.VISIBLE
                llyUserContainer.visibility = View.GONE
                //停止通话中播放声音
                JYVideoApplication.getInstance().stopRinging()
            } else if (event is RoomEvent.ParticipantDisconnected) {
                //呼叫中：呼叫断开
                manager.exitCalling(context)
            }
        }
    }
}
