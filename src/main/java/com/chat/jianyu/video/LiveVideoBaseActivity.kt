package com.chat.jianyu.video

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chat.base.base.WKBaseActivity
import com.chat.base.config.WKApiConfig
import com.chat.base.utils.WKToastUtils
import com.chat.jianyu.video.databinding.ActLiveVideoLayoutBinding
import com.chat.jianyu.video.services.LiveKitModel
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.FxScopeType
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.petterp.floatingx.listener.control.IFxAppControl
import com.xinbida.wukongim.entity.WKChannelType
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * What the calling and the receiving screen share (extras channelId, channelName, channelType,
 * callType: 1 video, 2 voice): the room, the own camera's float, the remote picture, the call's
 * duration, minimising and hanging up.
 */
abstract class LiveVideoBaseActivity : WKBaseActivity<ActLiveVideoLayoutBinding>() {
    var room: Room? = null
    var mineVideoTrack: LocalVideoTrack? = null
    var mineRender: SurfaceViewRenderer? = null
    var showModal = 0
    var smallControl: IFxAppControl? = null
    lateinit var channelId: String
    lateinit var channelName: String
    var channelType: Byte = WKChannelType.PERSONAL
    var callType = 1
    private var living = false
    private var exited = false

    /** The call's room on the server; null while the caller has none yet. */
    abstract val roomName: String?

    override fun getViewBinding() = ActLiveVideoLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        channelId = intent.getStringExtra("channelId") ?: ""
        channelName = intent.getStringExtra("channelName") ?: channelId
        channelType = intent.getByteExtra("channelType", WKChannelType.PERSONAL)
        callType = intent.getIntExtra("callType", 1)
        wkVBinding.tvName.text = channelName
        if (callType != 1) {
            wkVBinding.ivCameraStatus.visibility = View.GONE
            wkVBinding.tvCameraStatus.visibility = View.GONE
            wkVBinding.tvFlipCamera.visibility = View.GONE
        }
    }

    override fun initListener() {
        wkVBinding.tvReduce.setOnClickListener {
            smallControl?.cancel()
            LiveKitManagerV2.getInstance().reduce()
            finish()
        }
    }

    fun setAudioSpeakerphone(room: Room?) = LiveKitManagerV2.getInstance().setAudioSpeakerphone(room)

    /** The own camera moves into the small float over the screen. */
    fun initFloatWindow(first: Boolean) {
        smallControl = FloatingX.install(
            FxAppHelper.builder().setContext(this).setLayout(R.layout.pop_float_video).setScopeType(FxScopeType.APP)
                .setTag(LiveVideoCallingActivity.POP_TAG_MINE).setGravity(FxGravity.RIGHT_OR_TOP).build()
        )
        smallControl?.show()
        mineRender = smallControl?.getView()?.findViewById(R.id.mineRender)
        mineRender?.clipToOutline = true
        refreshFloat(first)
        // 前置摄像头镜像显示
        mineRender?.let { lifecycleScope.launch { collectMineMirror(it, flowOf(mineVideoTrack)) } }
    }

    /** Draws the own track on the float (first: taking it off the full screen). */
    abstract fun refreshFloat(first: Boolean)

    fun setupTargetVideoIfNeeded(videoTrack: VideoTrack?, view: SurfaceViewRenderer) = LiveKitManagerV2.getInstance().setupTargetVideoIfNeeded(videoTrack, view)

    open fun onLiving() {
        living = true
        LiveKitManagerV2.getInstance().startFlashDurationText { runOnUiThread { wkVBinding.tvCallingTime.text = it } }
    }

    /** Joins the room with the server's token; a failed connection ends the call. */
    fun connect2Room(token: String, onConnected: suspend () -> Unit) {
        lifecycleScope.launch {
            try {
                room!!.connect(WKApiConfig.rtcUrl, token)
            } catch (e: Exception) {
                WKToastUtils.getInstance().showToast(e.message)
                exitCalling()
                return@launch
            }
            onConnected()
        }
    }

    /** 挂断（接通前为取消），结束通话并关闭页面 */
    fun exitCalling() {
        if (exited) return
        exited = true
        roomName?.let { if (living) LiveKitModel.getInstance().videoCallHangUp(it, ExitCallingListener()) else cancel(it) }
        LiveKitManagerV2.getInstance().stopFlashDurationText()
        LiveKitManagerV2.getInstance().exitCalling(applicationContext)
        finish()
    }

    /** Hanging up before the call is live: the callee's refusal goes with its hang-up button. */
    open fun cancel(roomName: String) {}

    override fun onDestroy() {
        super.onDestroy()
        smallControl?.cancel()
    }
}
