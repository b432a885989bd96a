/*
 * Passes a network request's outcome to the manager's exitCalling with the stored context. The
 * response, error code and message are never read, so a failed request ends the call the same way
 * a successful one does.
 */
package com.chat.jianyu.video

import android.content.Context
import com.chat.base.net.IRequestResultListener
import com.chat.base.net.entity.CommonResponse

/**
 * 网络请求结果监听器
 * 网络请求无论成功或失败，都需执行退出通话流程
 */
class ExitCallingResultListener(
    private val manager: LiveKitManagerV2,
    private val context: Context
) : IRequestResultListener<CommonResponse> {
    override fun onSuccess(result: CommonResponse) {
        manager.exitCalling(context)
    }

    override fun onFail(code: Int, msg: String) {
        manager.exitCalling(context)
    }
}
