/*
 * Starts the ringtone and asks LiveKitModel to create a room for this channel and call type. The
 * asynchronous result either ends the call or stores the room config, starts event collection and
 * connects.
 */
package com.chat.jianyu.video

import com.chat.base.utils.WKToastUtils
import com.chat.jianyu.video.services.CreateRoomRes
import com.chat.jianyu.video.services.LiveKitModel

fun LiveVideoCallingActivity.requestRoom(){
    JYVideoApplication.getInstance().playRinging()
    LiveKitModel.getInstance()
        .createRoom(
            channelId,
            channelType,
            callType,
            object : LiveKitModel.iRoomCreateListener {
                override fun onResult(code: Int, msg: String?, createRoomRes: CreateRoomRes?) {
                    // A missing token counts as failure, whether the response itself is null or
                    // only its token is. In that case the call exits and the server message is
                    // toasted.
                    if (createRoomRes?.token == null) {
                        this@requestRoom.exitCalling()
                        WKToastUtils.getInstance().showToast(msg)
                        return
                    }
                    // Kept on the LiveKitManagerV2 singleton so it can be read outside this
                    // callback.
                    LiveKitManagerV2.getInstance().roomConfig = createRoomRes
                    this@requestRoom.collectEvents()
                    this@requestRoom.connect2Room()
                }
            })
}
