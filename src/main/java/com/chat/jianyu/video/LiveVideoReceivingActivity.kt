/*
 * Runs the callee's side of a voice or video call on top of LiveVideoBaseActivity. initView reads
 * the room name from the intent and creates the accept room. initData resumes the call when
 * LiveKitManagerV2 already holds an accept config, answers at once when hasAccept is set, and
 * otherwise waits for the accept button. Accepting goes through a permission check whose listener
 * takes it from there. connect2Room joins with the accept config's token, so it needs that config
 * set first. The same config decides whether hanging up also sends a refusal.
 */
package com.chat.jianyu.video

import android.Manifest
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chat.base.utils.WKPermissions
import com.chat.base.utils.singleclick.SingleClickUtil
import com.chat.jianyu.video.services.LiveKitModel
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.track.LocalVideoTrack
import kotlinx.coroutines.launch

/**
 * 接听语音/视频通话 (extras channelId, channelName, channelType, callType, roomName; hasAccept
 * true answers at once). Accepting needs the microphone and camera; the call goes live once
 * this side has joined the room. Opened again from the float, it shows the running call.
 */
class LiveVideoReceivingActivity : LiveVideoBaseActivity() {
    /**
     * Empty when the intent lacks the extra; set in initView before the room is created with it.
     */
    override lateinit var roomName: String
    /**
     * Null until the resume path or initLocalVideo takes it from the room.
     */
    var localParticipant: LocalParticipant? = null

    override fun initView() {
        super.initView()
        roomName = intent.getStringExtra("roomName") ?: ""
        // callType 1 shows the video invitation text; any other value shows the voice one.
        wkVBinding.tvCallingTime.text = getString(if (callType == 1) R.string.video_invite_desc else R.string.video_audio_invite_desc)
        room = LiveKitManagerV2.getInstance().createAcceptVideoRoom(applicationContext, roomName, channelName, channelId, channelType, callType)
    }

    override fun initListener() {
        super.initListener()
        SingleClickUtil.onSingleClick(wkVBinding.tvAccept) { accept() }
        SingleClickUtil.onSingleClick(wkVBinding.tvHangUp) {
            // 接听前为拒绝
            if (LiveKitManagerV2.getInstance().acceptConfig == null) {
                LiveKitModel.getInstance().videoCallRefuse(roomName, ExitCallingListener())
            }
            exitCalling()
        }
        wkVBinding.ivMicStatus.setOnClickListener { lifecycleScope.launch { toggleMicrophone() } }
        // Speaker and flip run directly on the click, while microphone and camera are launched as
        // coroutines.
        wkVBinding.ivSpeakerStatus.setOnClickListener { toggleSpeaker() }
        wkVBinding.ivCameraStatus.setOnClickListener { lifecycleScope.launch { toggleCameraAction() } }
        wkVBinding.tvFlipCamera.setOnClickListener { flipCameraIfConnected() }
    }

    override fun initData() {
        if (LiveKitManagerV2.getInstance().acceptConfig != null) {
            // 从悬浮窗返回：接着显示进行中的通话
            onAccept()
            // Passing false keeps the current status text; onLiving below clears it anyway.
            collectEvents(false)
            localParticipant = room!!.localParticipant
            if (callType == 1) {
                // The cast gives null when the manager returns null, and would throw
                // ClassCastException for a non-local track.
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
        // The connecting text is set only when first is true.
        if (first) wkVBinding.tvCallingTime.text = getString(R.string.video_connecting)
        lifecycleScope.launch { room!!.events.events.collect(RoomEventCollector(this@LiveVideoReceivingActivity)) }
    }

    /**
     * The accept config's token is read with !!, so this is valid only after accepting;
     * setAudioSpeakerphone(room) is the block handed to the base connect2Room.
     */
    fun connect2Room() = connect2Room(LiveKitManagerV2.getInstance().acceptConfig!!.token) { setAudioSpeakerphone(room) }

    /** Camera and microphone on: the own picture shows full screen until the float takes it. */
    fun initLocalVideo() {
        localParticipant = room!!.localParticipant
        // Capture starts before the camera and microphone are enabled. The enabling runs in
        // lifecycleScope and stops if the activity is destroyed first.
        mineVideoTrack = localParticipant!!.getOrCreateDefaultVideoTrack()
        mineVideoTrack!!.startCapture()
        lifecycleScope.launch {
            localParticipant!!.setMicrophoneEnabled(true)
            localParticipant!!.setCameraEnabled(true)
        }
    }

    /** The caller's camera fills the screen; muted, it is hidden. */
    fun initTargetRender() = LiveKitManagerV2.getInstance().initTargetRender(lifecycleScope, wkVBinding.targetRender, room!!)

    override fun refreshFloat(first: Boolean) = refreshFloatWindowRender(first)

    override fun onLiving() {
        // The invitation or connecting text is cleared before the base class marks the call live.
        wkVBinding.tvCallingTime.text = ""
        super.onLiving()
    }
}
