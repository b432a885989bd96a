/*
 * Implements the CommonResponse request callback with empty success and failure handlers, so every
 * result is ignored.
 */
package com.chat.jianyu.video

import com.chat.base.net.IRequestResultListener
import com.chat.base.net.entity.CommonResponse

/**
 * 空实现请求结果回调
 */
class EmptyRequestResultListener: IRequestResultListener<CommonResponse> {

    override fun onSuccess(result: CommonResponse?) {
    }

    override fun onFail(code: Int, msg: String?) {
    }
}
