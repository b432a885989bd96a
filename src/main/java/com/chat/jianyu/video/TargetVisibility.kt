/*
 * Shows or hides the remote target's video according to its muted state, with showModal choosing
 * which render holds that video.
 */
package com.chat.jianyu.video

import android.view.View
import kotlinx.coroutines.delay

suspend fun LiveVideoReceivingActivity.updateTargetVisibility(muted: Boolean?) {
    // A null state counts as unmuted and makes the render visible.
    if (muted == true){
        // With showModal 0 the remote video sits in targetRender; otherwise it sits in mineRender.
        if (showModal == 0){
            wkVBinding.targetRender.visibility = View.INVISIBLE
        }else{
            mineRender?.visibility = View.INVISIBLE
        }
    }else{
        if (showModal == 0){
            wkVBinding.targetRender.visibility = View.VISIBLE
            // bring the floating window back above the render
            delay(100)
            smallControl?.show()
        }else{
            mineRender?.visibility = View.VISIBLE
        }
    }
}
