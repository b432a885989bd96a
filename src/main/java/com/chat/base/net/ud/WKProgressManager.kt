package com.chat.base.net.ud

import java.util.concurrent.ConcurrentHashMap

/**
 * Progress of uploads and downloads, handed to the listener registered for each tag. Progress
 * comes in hundredths of a percent (0..10000); listeners get whole percents. Success or failure
 * ends a tag's listening.
 */
class WKProgressManager private constructor() {

    interface IProgress {
        fun onProgress(tag: Any?, progress: Int)
        fun onSuccess(tag: Any?, path: String?)
        fun onFail(tag: Any?, msg: String?)
    }

    companion object {
        private val manager by lazy { WKProgressManager() }
        fun getInstance(): WKProgressManager = manager
    }

    private val listeners = ConcurrentHashMap<Any, IProgress>()

    fun registerProgress(tag: Any, iProgress: IProgress) {
        listeners[tag] = iProgress
    }

    fun seekProgress(tag: Any?, progress: Int) {
        listeners[tag ?: return]?.onProgress(tag, progress / 100)
    }

    fun onSuccess(tag: Any?, path: String?) {
        listeners.remove(tag ?: return)?.onSuccess(tag, path)
    }

    fun onFail(tag: Any?, msg: String?) {
        listeners.remove(tag ?: return)?.onFail(tag, msg)
    }
}
