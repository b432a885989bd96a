/*
 * Runs the caller's side of a voice or video call on top of LiveVideoBaseActivity. initView
 * creates the room through LiveKitManagerV2 and takes its local participant. initData then takes
 * one of two paths. If the manager already holds a room config, it resumes that call. Otherwise it
 * asks for microphone and camera permission and calls requestRoom, leaving through exitCalling
 * when permission is refused. The room config is the shared state: roomName and connect2Room read
 * its name and token each time they run, so both need it set first.
 */
package com.chat.jianyu.video

import android.Manifest
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chat.base.utils.WKPermissions
import com.chat.base.utils.singleclick.SingleClickUtil
import com.chat.jianyu.video.services.LiveKitModel
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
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
class LiveVideoCallingActivity : LiveVideoBaseActivity() {
    /**
     * Set in initView from the new room; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localParticipant: LocalParticipant
    var targetParticipant: Participant? = null
    /**
     * A getter, not a stored value: it is null until the manager holds a room config, and it
     * follows whatever config is current.
     */
    override val roomName get() = LiveKitManagerV2.getInstance().roomConfig?.room_name

    override fun initView() {
        super.initView()
        wkVBinding.tvAccept.visibility = View.GONE
        // The room exists before initData runs, and initData relies on room!! on its resume path;
        // a null room fails at once on the next line.
        room = LiveKitManagerV2.getInstance().createVideoRoom(applicationContext, channelName, channelId, channelType, callType)
        localParticipant = room!!.localParticipant
    }

    override fun initListener() {
        super.initListener()
        SingleClickUtil.onSingleClick(wkVBinding.tvHangUp) { exitCalling() }
        // The toggles are launched in lifecycleScope, so a toggle still running when the activity
        // is destroyed is cancelled with it.
        wkVBinding.ivMicStatus.setOnClickListener { lifecycleScope.launch { toggleMicrophone() } }
        wkVBinding.ivSpeakerStatus.setOnClickListener { lifecycleScope.launch { toggleSpeaker() } }
        wkVBinding.ivCameraStatus.setOnClickListener { lifecycleScope.launch { toggleCamera() } }
        wkVBinding.tvFlipCamera.setOnClickListener { lifecycleScope.launch { flipCameraAction() } }
    }

    override fun initData() {
        if (LiveKitManagerV2.getInstance().roomConfig != null) {
            // 从悬浮窗返回：接着显示进行中的通话
            collectEvents()
            targetParticipant = LiveKitManagerV2.getInstance().getTargetParticipant()
            // Only video calls (callType 1) bind renderers; a voice call goes straight to
            // onLiving.
            if (callType == 1) {
                room!!.initVideoRenderer(wkVBinding.targetRender)
                targetParticipant?.let { initTargetRender(it) }
                bindLocalParticipant()
            }
            onLiving()
            // Returning here keeps a resumed call from asking for permissions again and requesting
            // a second room.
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

    /**
     * Valid only once the room config is set, since its token is read with !!; setUpLocalMedia is
     * the block handed to the base connect2Room.
     */
    fun connect2Room() = connect2Room(LiveKitManagerV2.getInstance().roomConfig!!.token) { setUpLocalMedia() }

    override fun refreshFloat(first: Boolean) = refreshFloatWindow(first)

    /** The remote camera (or, without one, its first video) fills the screen. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun initTargetRender(participant: Participant) {
        lifecycleScope.launch {
            // flatMapLatest drops the work for an older publication list or publication when a
            // newer one arrives. collectLatest cancels a running handleTargetTrack when the track
            // changes. A null publication maps to a null track, which is ignored.
            TargetParticipantMap(participant::videoTrackPublications.flow, this@LiveVideoCallingActivity)
                .flatMapLatest { flow { TargetTrackFlatMapLatest().invoke(this, it) } }
                .flatMapLatest { publication -> publication?.let { it::track.flow } ?: flowOf(null) }
                .collectLatest { track -> track?.let { handleTargetTrack(it) } }
        }
    }

    override fun cancel(roomName: String) = LiveKitModel.getInstance().videoCallCancel(roomName, ExitCallingListener())

    companion object {
        const val POP_TAG_MINE = "pop_calling_mine_render"
    }
}
