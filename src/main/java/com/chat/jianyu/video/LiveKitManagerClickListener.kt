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
    private val textView: TextView,
    private val layoutA: LinearLayout,
    private val layoutB: LinearLayout,
    private val layoutC: LinearLayout,
    private val text: String,
    private val imageView: ImageView,
    private val textView2: TextView,
    private val context: Context,
    private val ref: Ref.ObjectRef<*>,
    private val participant: LocalParticipant
) : View.OnClickListener {
    override fun onClick(view: View) {
      LiveKitManagerV2.handleClick(activity,manager,textView,layoutA,layoutB,layoutC,text,imageView,textView2,context,ref,participant,view)
    }
}
