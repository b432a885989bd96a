/*
 * Waits 100 milliseconds in the calling coroutine, then calls the activity's onLiving.
 */
package com.chat.jianyu.video

import kotlinx.coroutines.delay

suspend fun LiveVideoCallingActivity.notifyLivingAfterDelay(){
    delay(100)
    this.onLiving()
}
