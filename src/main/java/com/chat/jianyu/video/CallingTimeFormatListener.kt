/*
 * Takes each formatted call-duration string and, on the manager's coroutine scope, writes it to
 * the small floating audio label and the in-call time label, but only to those currently visible.
 * tvAudioSmall is a Ref, so a floating view created or replaced later is still updated.
 */
package com.chat.jianyu.video

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class CallingTimeFormatListener(
    private val scope: CoroutineScope,
    private val manager: LiveKitManagerV2,
    private val tvAudioSmall: Ref.ObjectRef<TextView?>,
    private val tvCallingTime: TextView?
) : (String) -> Unit {

    override fun invoke(formate: String) {
        manager.coroutineScope?.launch {
            if (tvAudioSmall.element != null && tvAudioSmall.element!!.visibility == View.VISIBLE) {
                tvAudioSmall.element?.text = formate
            }
            if (tvCallingTime != null && tvCallingTime.visibility == View.VISIBLE) {
                tvCallingTime.text = formate
            }
        }
    }
}
