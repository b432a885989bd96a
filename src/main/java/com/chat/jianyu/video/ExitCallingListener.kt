/*
 * Request callback for CommonResponse results whose success and failure handlers both take no
 * action.
 */
package com.chat.jianyu.video

import com.chat.base.net.IRequestResultListener
import com.chat.base.net.entity.CommonResponse

class ExitCallingListener : IRequestResultListener<CommonResponse> {
    override fun onSuccess(result: CommonResponse?) {
    }

    override fun onFail(code: Int, msg: String?) {
    }
}
