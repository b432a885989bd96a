/*
 * Ignores both the success and the failure of a request whose CommonResponse result the caller
 * does not need.
 */
package com.chat.jianyu.video

import com.chat.base.net.IRequestResultListener
import com.chat.base.net.entity.CommonResponse

internal class EmptyCommonResponseListener : IRequestResultListener<CommonResponse?> {
    override fun onSuccess(result: CommonResponse?) {}
    override fun onFail(code: Int, msg: String?) {}
}
