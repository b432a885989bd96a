package com.chat.jianyu.video

import com.chat.base.utils.WKToastUtils
import com.chat.jianyu.video.services.AcceptRes
import com.chat.jianyu.video.services.LiveKitModel

class RoomAcceptListener(private val activity: LiveVideoReceivingActivity) :
    LiveKitModel.iRoomAcceptListener {
    override fun onResult(code: Int, msg: String?, acceptRes: AcceptRes?) {
        // A missing token means accept failed: stop ringing, leave the call and show the returned
        // message.
        if (acceptRes?.token == null) {
            JYVideoApplication.getInstance()
                .stopRinging()
            activity.exitCalling()
            WKToastUtils.getInstance().showToast(msg)
            return
        }
        // Order: store accept config, update the UI, start event collection, then connect.
        LiveKitManagerV2.getInstance().acceptConfig = acceptRes
        activity.onAccept()
        activity.collectEvents(true)
        activity.connect2Room()
    }
}
