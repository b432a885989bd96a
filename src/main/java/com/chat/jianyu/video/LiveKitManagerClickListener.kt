package com.chat.jianyu.video

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.livekit.android.room.participant.LocalParticipant
import kotlin.jvm.internal.Ref

/**
 * Holds the call views and state taken at construction, so one listener can forward every click,
 * together with the clicked view, to LiveKitManagerV2.handleClick.
 */
class LiveKitManagerClickListener(
    private val activity: Activity,
    private val manager: LiveKitManagerV2,
    private val tvTargetStatus: TextView,
    private val llyAcc: LinearLayout,
    private val llyActions: LinearLayout,
    private val llyWaitingAction: LinearLayout,
    private val roomName: String,
    private val ivScope: ImageView,
    private val tvCallingTime: TextView,
    private val context: Context,
    private val tvAudioSmall: Ref.ObjectRef<*>,
    private val localParticipant: LocalParticipant
) : View.OnClickListener {
    override fun onClick(view: View) {
      LiveKitManagerV2.handleClick(activity,manager,tvTargetStatus,llyAcc,llyActions,llyWaitingAction,roomName,ivScope,tvCallingTime,context,tvAudioSmall,localParticipant,view)
    }
}
