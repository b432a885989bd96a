package com.chat.jianyu.video

import android.Manifest
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chat.base.base.WKBaseActivity
import com.chat.base.config.WKApiConfig
import com.chat.base.utils.WKPermissions
import com.chat.base.utils.WKToastUtils
import com.chat.base.utils.singleclick.SingleClickUtil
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
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * 接听语音/视频通话 (extras channelId, channelName, channelType, callType, roomName; hasAccept
 * true answers at once). Accepting needs the microphone and camera; the call goes live once
 * this side has joined the room. Opened again from the float, it shows the running call.
 */
class LiveVideoReceivingActivity : WKBaseActivity<ActLiveVideoLayoutBinding>() {
    lateinit var roomName: String
    var room: Room? = null
    var localParticipant: LocalParticipant? = null
    var mineVideoTrack: LocalVideoTrack? = null
    var mineRender: SurfaceViewRenderer? = null
    private var targetVideoTrack: VideoTrack? = null
    var showModal = 0
    var smallControl: IFxAppControl? = null
    lateinit var channelId: String
    lateinit var channelName: String
    var channelType: Byte = WKChannelType.PERSONAL
    var callType = 1
    private var living = false
    private var exited = false

    override fun getViewBinding() = ActLiveVideoLayoutBinding.inflate(layoutInflater)

    override fun initView() {
        channelId = intent.getStringExtra("channelId") ?: ""
        channelName = intent.getStringExtra("channelName") ?: channelId
        channelType = intent.getByteExtra("channelType", WKChannelType.PERSONAL)
        callType = intent.getIntExtra("callType", 1)
        roomName = intent.getStringExtra("roomName") ?: ""
        wkVBinding.tvName.text = channelName
        wkVBinding.tvCallingTime.text = getString(if (callType == 1) R.string.video_invite_desc else R.string.video_audio_invite_desc)
        if (callType != 1) {
            wkVBinding.ivCameraStatus.visibility = View.GONE
            wkVBinding.tvCameraStatus.visibility = View.GONE
            wkVBinding.tvFlipCamera.visibility = View.GONE
        }
        room = LiveKitManagerV2.getInstance().createAcceptVideoRoom(applicationContext, roomName, channelName, channelId, channelType, callType)
    }

    override fun initListener() {
        SingleClickUtil.onSingleClick(wkVBinding.tvAccept) { accept() }
        SingleClickUtil.onSingleClick(wkVBinding.tvHangUp) {
            // 接听前为拒绝
            if (LiveKitManagerV2.getInstance().acceptConfig == null) {
                LiveKitModel.getInstance().videoCallRefuse(roomName, ExitCallingListener())
            }
            exitCalling()
        }
        wkVBinding.ivMicStatus.setOnClickListener { lifecycleScope.launch { toggleMicrophone() } }
        wkVBinding.ivSpeakerStatus.setOnClickListener { toggleSpeaker() }
        wkVBinding.ivCameraStatus.setOnClickListener { lifecycleScope.launch { toggleCameraAction() } }
        wkVBinding.tvFlipCamera.setOnClickListener { flipCameraIfConnected() }
        wkVBinding.tvReduce.setOnClickListener {
            smallControl?.cancel()
            LiveKitManagerV2.getInstance().reduce()
            finish()
        }
    }

    override fun initData() {
        if (LiveKitManagerV2.getInstance().acceptConfig != null) {
            // 从悬浮窗返回：接着显示进行中的通话
            onAccept()
            collectEvents(false)
            localParticipant = room!!.localParticipant
            if (callType == 1) {
                mineVideoTrack = LiveKitManagerV2.getInstance().getVideoTrack(localParticipant!!) as LocalVideoTrack?
                room!!.initVideoRenderer(wkVBinding.targetRender)
                initTargetRender()
                initFloatWindow(false)
            }
            onLiving()
        } else if (intent.getBooleanExtra("hasAccept", false)) {
            accept()
        }
    }

    private fun accept() {
        WKPermissions.getInstance().checkPermissionsV2(PermissionAcceptListener(this), this, getString(R.string.video_permission_desc),
            getString(R.string.video_permission_desc), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    /** 已接听，等待接通 */
    fun onAccept() {
        wkVBinding.tvAccept.visibility = View.GONE
    }

    /** first: right after accepting, when the room has yet to connect. */
    fun collectEvents(first: Boolean) {
        if (first) wkVBinding.tvCallingTime.text = getString(R.string.video_connecting)
        lifecycleScope.launch { room!!.events.events.collect(RoomEventCollector(this@LiveVideoReceivingActivity)) }
    }

    fun connect2Room() {
        lifecycleScope.launch {
            try {
                room!!.connect(WKApiConfig.rtcUrl, LiveKitManagerV2.getInstance().acceptConfig!!.token)
            } catch (e: Exception) {
                WKToastUtils.getInstance().showToast(e.message)
                exitCalling()
                return@launch
            }
            setAudioSpeakerphone(room)
        }
    }

    fun setAudioSpeakerphone(room: Room?) = LiveKitManagerV2.getInstance().setAudioSpeakerphone(room)

    /** Camera and microphone on: the own picture shows full screen until the float takes it. */
    fun initLocalVideo() {
        localParticipant = room!!.localParticipant
        mineVideoTrack = localParticipant!!.getOrCreateDefaultVideoTrack()
        mineVideoTrack!!.startCapture()
        lifecycleScope.launch {
            localParticipant!!.setMicrophoneEnabled(true)
            localParticipant!!.setCameraEnabled(true)
        }
    }

    /** The caller's camera fills the screen; muted, it is hidden. */
    fun initTargetRender() = LiveKitManagerV2.getInstance().initTargetRender(lifecycleScope, wkVBinding.targetRender, room!!)

    fun initFloatWindow(first: Boolean) {
        smallControl = FloatingX.install(
            FxAppHelper.builder().setContext(this).setLayout(R.layout.pop_float_video).setScopeType(FxScopeType.APP)
                .setTag(LiveVideoCallingActivity.POP_TAG_MINE).setGravity(FxGravity.RIGHT_OR_TOP).build()
        )
        smallControl?.show()
        mineRender = smallControl?.getView()?.findViewById(R.id.mineRender)
        mineRender?.clipToOutline = true
        refreshFloatWindowRender(first)
        // 前置摄像头镜像显示
        mineRender?.let { lifecycleScope.launch { collectMineMirror(it, flowOf(mineVideoTrack)) } }
    }

    fun setupTargetVideoIfNeeded(videoTrack: VideoTrack?, view: SurfaceViewRenderer) {
        if (targetVideoTrack === videoTrack) return
        targetVideoTrack?.removeRenderer(view)
        targetVideoTrack = videoTrack
        videoTrack?.addRenderer(view)
    }

    fun onLiving() {
        living = true
        wkVBinding.tvCallingTime.text = ""
        LiveKitManagerV2.getInstance().startFlashDurationText { runOnUiThread { wkVBinding.tvCallingTime.text = it } }
    }

    fun exitCalling() {
        if (exited) return
        exited = true
        if (living) LiveKitModel.getInstance().videoCallHangUp(roomName, ExitCallingListener())
        LiveKitManagerV2.getInstance().stopFlashDurationText()
        LiveKitManagerV2.getInstance().exitCalling(applicationContext)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        smallControl?.cancel()
    }
}
