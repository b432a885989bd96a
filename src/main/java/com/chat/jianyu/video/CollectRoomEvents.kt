/*
 * Collects the room's event flow and turns it into call screen changes; collect suspends until the
 * flow ends or the calling coroutine is cancelled. A subscribed track shows the call controls,
 * stamps a start time on the manager and starts its duration text ticker. A disconnect hands off
 * to the manager's exit flow, and all other events are ignored.
 */
package com.chat.jianyu.video

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.livekit.android.events.RoomEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 收集房间事件，处理相关业务逻辑
 */
suspend fun collectRoomEvents(
    manager: LiveKitManagerV2,
    llyActions: LinearLayout,
    ivScope: ImageView,
    tvCallingTime: TextView,
    context: Context,
    tvAudioSmall: Ref.ObjectRef<TextView?>
) {
    // Throws if the manager has no room yet, so this must run after the room is created.
    val room = manager.room!!
    room.events.events.collect { event ->
        when (event) {
            is RoomEvent.TrackSubscribed -> {
                llyActions.visibility = View.VISIBLE
                ivScope.visibility = View.VISIBLE
                // Set before the ticker starts because the ticker takes its start time from this
                // field, and every later TrackSubscribed overwrites it.
                manager.startTimeMillis = System.currentTimeMillis()
                tvCallingTime.visibility = View.VISIBLE

                val startMs = manager.startTimeMillis
                // Each formatted tick is applied in a new coroutine on the manager's scope, and a
                // tick is dropped while that scope is null.
                manager.startFlashDurationText(startMs) { formate ->
                    manager.coroutineScope?.launch {
                        updateCallingTimeText(tvAudioSmall, formate, tvCallingTime)
                    }
                }
            }

            is RoomEvent.Disconnected -> {
                manager.exitCalling(context)
            }
            else -> {}
        }
    }
}
