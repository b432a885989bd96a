/*
 * Request callback that ignores both success and failure, for calls whose outcome needs no
 * handling.
 */
package com.chat.jianyu.video

import com.chat.base.net.IRequestResultListener
import com.chat.base.net.entity.CommonResponse

class EmptyRequestListener : IRequestResultListener<CommonResponse> {
    override fun onSuccess(result: CommonResponse?) {
    }

    override fun onFail(code: Int, msg: String?) {
    }
}
