package com.chat.jianyu.video

import com.chat.base.net.IRequestResultListener
import com.chat.base.net.entity.CommonResponse

/**
 * Both callbacks do nothing, so the exit request's outcome is discarded.
 */
class ExitCallingListener : IRequestResultListener<CommonResponse> {
    override fun onSuccess(result: CommonResponse?) {
    }

    override fun onFail(code: Int, msg: String?) {
    }
}
