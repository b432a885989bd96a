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
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.util.flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * 拨打语音/视频通话 (extras channelId, channelName, channelType, callType: 1 video, 2 voice). It asks
 * the server for a room, rings and connects; the call goes live when the callee joins. Opened
 * again from the float, it shows the running call.
 */
class LiveVideoCallingActivity : WKBaseActivity<ActLiveVideoLayoutBinding>() {
    var room: Room? = null
    lateinit var localParticipant: LocalParticipant
    var mineVideoTrack: LocalVideoTrack? = null
    var mineRender: SurfaceViewRenderer? = null
    var targetParticipant: Participant? = null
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
        wkVBinding.tvName.text = channelName
        wkVBinding.tvAccept.visibility = View.GONE
        if (callType != 1) {
            wkVBinding.ivCameraStatus.visibility = View.GONE
            wkVBinding.tvCameraStatus.visibility = View.GONE
            wkVBinding.tvFlipCamera.visibility = View.GONE
        }
        room = LiveKitManagerV2.getInstance().createVideoRoom(applicationContext, channelName, channelId, channelType, callType)
        localParticipant = room!!.localParticipant
    }

    override fun initListener() {
        SingleClickUtil.onSingleClick(wkVBinding.tvHangUp) { exitCalling() }
        wkVBinding.ivMicStatus.setOnClickListener { lifecycleScope.launch { toggleMicrophone() } }
        wkVBinding.ivSpeakerStatus.setOnClickListener { lifecycleScope.launch { toggleSpeaker() } }
        wkVBinding.ivCameraStatus.setOnClickListener { lifecycleScope.launch { toggleCamera() } }
        wkVBinding.tvFlipCamera.setOnClickListener { lifecycleScope.launch { flipCameraAction() } }
        wkVBinding.tvReduce.setOnClickListener {
            smallControl?.cancel()
            LiveKitManagerV2.getInstance().reduce()
            finish()
        }
    }

    override fun initData() {
        if (LiveKitManagerV2.getInstance().roomConfig != null) {
            // 从悬浮窗返回：接着显示进行中的通话
            collectEvents()
            targetParticipant = LiveKitManagerV2.getInstance().getTargetParticipant()
            if (callType == 1) {
                room!!.initVideoRenderer(wkVBinding.targetRender)
                targetParticipant?.let { initTargetRender(it) }
                bindLocalParticipant()
            }
            onLiving()
            return
        }
        WKPermissions.getInstance().checkPermissionsV2(object : WKPermissions.IPermissionResult {
            override fun onResult(result: Boolean) {
                if (result) requestRoom() else exitCalling()
            }

            override fun clickResult(isCancel: Boolean) {
            }
        }, this, getString(R.string.video_permission_desc), getString(R.string.video_permission_desc), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    fun collectEvents() {
        lifecycleScope.launch { room!!.events.events.collect(RoomEventCollector(this@LiveVideoCallingActivity)) }
    }

    fun connect2Room() {
        lifecycleScope.launch {
            try {
                room!!.connect(WKApiConfig.rtcUrl, LiveKitManagerV2.getInstance().roomConfig!!.token)
            } catch (e: Exception) {
                WKToastUtils.getInstance().showToast(e.message)
                exitCalling()
                return@launch
            }
            setUpLocalMedia()
        }
    }

    fun setAudioSpeakerphone(room: Room?) = LiveKitManagerV2.getInstance().setAudioSpeakerphone(room)

    /** The own camera moves into the small float over the screen. */
    fun initFloatWindow(first: Boolean) {
        smallControl = FloatingX.install(
            FxAppHelper.builder().setContext(this).setLayout(R.layout.pop_float_video).setScopeType(FxScopeType.APP)
                .setTag(POP_TAG_MINE).setGravity(FxGravity.RIGHT_OR_TOP).build()
        )
        smallControl?.show()
        mineRender = smallControl?.getView()?.findViewById(R.id.mineRender)
        mineRender?.clipToOutline = true
        refreshFloatWindow(first)
        // 前置摄像头镜像显示
        mineRender?.let { lifecycleScope.launch { collectMineMirror(it, flowOf(mineVideoTrack)) } }
    }

    /** The remote camera (or, without one, its first video) fills the screen. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun initTargetRender(participant: Participant) {
        lifecycleScope.launch {
            TargetParticipantMap(participant::videoTrackPublications.flow, this@LiveVideoCallingActivity)
                .flatMapLatest { flow { TargetTrackFlatMapLatest().invoke(this, it) } }
                .flatMapLatest { publication -> publication?.let { it::track.flow } ?: flowOf(null) }
                .collectLatest { track -> track?.let { handleTargetTrack(it) } }
        }
    }

    fun setupTargetVideoIfNeeded(videoTrack: VideoTrack?, view: SurfaceViewRenderer) {
        if (targetVideoTrack === videoTrack) return
        targetVideoTrack?.removeRenderer(view)
        targetVideoTrack = videoTrack
        videoTrack?.addRenderer(view)
    }

    fun onLiving() {
        living = true
        LiveKitManagerV2.getInstance().startFlashDurationText { runOnUiThread { wkVBinding.tvCallingTime.text = it } }
    }

    /** 挂断（接通前为取消），结束通话并关闭页面 */
    fun exitCalling() {
        if (exited) return
        exited = true
        val roomName = LiveKitManagerV2.getInstance().roomConfig?.room_name
        if (roomName != null) {
            if (living) LiveKitModel.getInstance().videoCallHangUp(roomName, ExitCallingListener())
            else LiveKitModel.getInstance().videoCallCancel(roomName, ExitCallingListener())
        }
        LiveKitManagerV2.getInstance().stopFlashDurationText()
        LiveKitManagerV2.getInstance().exitCalling(applicationContext)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        smallControl?.cancel()
    }

    companion object {
        const val POP_TAG_MINE = "pop_calling_mine_render"
    }
}
