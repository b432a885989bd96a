/*
 * Keeps the state of one LiveKit voice or video call in a single shared object: the Room, the
 * peer's channel fields, the call type, the floating windows and a duration timer. createVideoRoom
 * or createAcceptVideoRoom builds the room once and records the channel fields. While in the call,
 * reduce swaps the screen for a floating window, and tapping that window runs amplify and reopens
 * the calling or receiving activity, chosen by acceptConfig. exitCalling disconnects and releases
 * the room, stops the service and ringing, and resets every field. The lateinit channel fields
 * must be set by a create method or exitCalling before a float click reads them.
 */
package com.chat.jianyu.video

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chat.base.config.WKConstants
import com.chat.base.glide.GlideUtils
import com.chat.base.net.IRequestResultListener
import com.chat.base.net.entity.CommonResponse
import com.chat.base.utils.ActManagerUtils
import com.chat.base.utils.WKLogUtils
import com.chat.base.utils.singleclick.SingleClickUtil
import com.chat.jianyu.video.services.AcceptRes
import com.chat.jianyu.video.services.CreateRoomRes
import com.chat.jianyu.video.services.LiveKitForegroundService
import com.chat.jianyu.video.services.LiveKitModel
import com.hjq.permissions.XXPermissions
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.FxScopeType
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.petterp.floatingx.listener.control.IFxAppControl
import com.xinbida.wukongim.utils.DateUtils

import io.livekit.android.AudioOptions
import io.livekit.android.AudioType
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.util.flow

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class LiveKitManagerV2 {

    companion object {
        /**
         * Created on first getInstance call; every later call returns the same object, so all
         * screens share one room and one set of call fields.
         */
        private var instance: LiveKitManagerV2? = null
        fun getInstance(): LiveKitManagerV2 {
            if (instance == null) {
                instance = LiveKitManagerV2()
            }
            return instance!!
        }

        /** The older voice accept button: asks for the microphone and camera, then accepts. */
        fun handleClick(activity: Activity, manager: LiveKitManagerV2, tvTargetStatus: TextView, llyAcc: LinearLayout, llyActions: LinearLayout, llyWaitingAction: LinearLayout,
                        roomName: String, ivScope: ImageView, tvCallingTime: TextView, context: Context, tvAudioSmall: Ref.ObjectRef<*>, localParticipant: LocalParticipant, view: View) {
            // tvAudioSmall arrives star-projected, so it is cast to the element type the callback
            // takes, and the warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            XXPermissions.with(activity).permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).request(
                AudioAcceptingPermissionCallback(manager, tvTargetStatus, llyAcc, llyActions, llyWaitingAction, roomName, ivScope, tvCallingTime, context, tvAudioSmall as Ref.ObjectRef<TextView?>, localParticipant)
            )
        }
    }

    /**
     * FloatingX tags; showVideoReduceFloat looks its window up again by this tag, so it must match
     * the one it installs with.
     */
    val POP_TAG_VIDEO_FLOAT = "pop_float_video_render"
    val POP_TAG_AUDIO_FLOAT = "pop_float_audio"
    val POP_TAG_VIDEO_CALLING_NOTIFY = "pop_video_calling_notify"
    /**
     * Taken from LiveVideoCallingActivity so both places name the same window.
     */
    val POP_TAG_VIDEO_MINE = LiveVideoCallingActivity.POP_TAG_MINE

    /**
     * Null when no call is active; the create methods build it only while null, and exitCalling
     * releases it and sets it back to null.
     */
    var room: Room? = null
    var floatControl: IFxAppControl? = null
    var notifyControl: IFxAppControl? = null
    var floatWindowView: ViewGroup? = null
    var floatRender: SurfaceViewRenderer? = null
    /**
     * Set by showVideoReduceFloat; exitCalling cancels it, which stops the coroutine that attaches
     * the float renderer.
     */
    var coroutineScope: CoroutineScope? = null
    /**
     * Reading these before a create method or exitCalling has assigned them throws
     * UninitializedPropertyAccessException; exitCalling sets them to empty strings rather than
     * leaving them unassigned.
     */
    lateinit var channelId: String
    lateinit var channelName: String
    var channelType = 0.toByte()
    lateinit var roomName: String
    var roomConfig: CreateRoomRes? = null

    /**
     * Non-null marks that this side accepted the call; the float click uses it to open
     * LiveVideoReceivingActivity instead of LiveVideoCallingActivity.
     */
    var acceptConfig: AcceptRes? = null
    /**
     * Zero means the call has not started, and timer ticks stay silent while it is zero.
     */
    var startTimeMillis = 0L
    /**
     * 1 selects video options and the video float; any other value is treated as audio, and 2 also
     * changes the banner text.
     */
    var callType = 0

    var flashDurationTimer: Timer? = null
    /**
     * Last track and renderer pair attached, kept so that repeating the same pair does nothing.
     */
    private var targetVideo: Pair<VideoTrack?, SurfaceViewRenderer>? = null
    private var mineVideo: Pair<VideoTrack?, SurfaceViewRenderer>? = null

    // 是否已缩小为悬浮窗
    var isReduced = false

    /**
     * If a room already exists, no new options are built and the existing room is returned, even
     * when newcallType differs; the channel fields are overwritten either way. roomName is not set
     * here.
     */
    fun createVideoRoom(context: Context, newchannelName: String, newchannelId: String, newchannelType: Byte, newcallType: Int): Room {
        if (room == null) {
            // 1 为视频通话，其余为语音通话
            val roomOptions = when (newcallType) {
                1 -> {
                    getVideoRoomOptions()
                }

                else -> {
                    getAudioRoomOptions()
                }
            }
            // The audio handler is an AudioSwitchHandler; flipAudioDevice casts to that type
            // without a check and setAudioSpeakerphone relies on it, so a different handler breaks
            // device switching.
            room = LiveKit.create(
                context,
                options = roomOptions,
                overrides = LiveKitOverrides(audioOptions = AudioOptions(audioOutputType = AudioType.CallAudioType(), audioHandler = AudioSwitchHandler(context)))
            )
        }
        this.channelName = newchannelName
        this.channelId = newchannelId
        this.channelType = newchannelType
        this.callType = newcallType
        return room!!
    }


    /**
     * Same as createVideoRoom, but it also records roomName, which the float click later passes to
     * LiveVideoReceivingActivity.
     */
    fun createAcceptVideoRoom(context: Context, newroomName: String, newchannelName: String, newchannelId: String, newchannelType: Byte, newcallType: Int): Room {
        if (room == null) {
            // 1 为视频通话，其余为语音通话
            val roomOptions = when (newcallType) {
                1 -> {
                    getVideoRoomOptions()
                }

                else -> {
                    getAudioRoomOptions()
                }
            }
            room = LiveKit.create(
                context,
                options = roomOptions,
                overrides = LiveKitOverrides(audioOptions = AudioOptions(audioOutputType = AudioType.CallAudioType(), audioHandler = AudioSwitchHandler(context)))
            )
        }
        this.roomName = newroomName
        this.channelName = newchannelName
        this.channelId = newchannelId
        this.channelType = newchannelType
        this.callType = newcallType
        return room!!
    }

    fun showVideoCallingNotification(context: Context, roomName: String?, channelName: String?, channelId: String, channelType: Byte, callType: Int) {
        val param = FxAppHelper.builder()
            .setContext(context)
            .setLayout(R.layout.noti_video_calling)
            .setScopeType(FxScopeType.APP)
            .setTag(POP_TAG_VIDEO_CALLING_NOTIFY)
            .setGravity(FxGravity.TOP_OR_CENTER)
            .setManagerParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .setEnableSafeArea(true)
            .build()
        // Kept in notifyControl so that dismissNotify can take the banner down later.
        notifyControl = FloatingX.install(param)
        notifyControl?.show()

        // The view exists only after install and show, so this must follow them.
        val rootView = notifyControl?.getView() as ViewGroup
        rootView.findViewById<TextView>(R.id.tvName).text = channelName
        // Only 2 swaps in the voice text and icon; any other value keeps the layout's defaults.
        if (callType == 2) {
            rootView.findViewById<TextView>(R.id.tvDesc).text = "邀请你语音通话:"
            rootView.findViewById<ImageView>(R.id.ivCallAccept).setImageResource(R.mipmap.audio_call_accept)
        }

        val avatar = rootView.findViewById<ImageView>(R.id.ivAvatar)
        val avatarURL = WKConstants.getAvatarURL(channelId, channelType)
        GlideUtils.getInstance().showImgAsBitmap(context, avatarURL, avatar)

        val llyTouch = rootView.findViewById<LinearLayout>(R.id.llyTouch)
        // Tapping the banner body and tapping accept do the same thing: open
        // LiveVideoReceivingActivity with hasAccept true over whatever activity is in front, then
        // cancel the banner.
        SingleClickUtil.onSingleClick(llyTouch) {
            val intent = Intent()
            intent.putExtra("channelId", channelId)
            intent.putExtra("channelName", channelName)
            intent.putExtra("channelType", channelType)
            intent.putExtra("callType", callType)
            intent.putExtra("roomName", roomName)
            intent.putExtra("hasAccept", true)
            val currentActivity = ActManagerUtils.getInstance().currentActivity
            intent.setClass(currentActivity, LiveVideoReceivingActivity::class.java)
            currentActivity.startActivity(intent)
            currentActivity.overridePendingTransition(R.anim.top_in, R.anim.fade_out)
            isReduced = false
            // Only cancels the banner; the reference is cleared only by dismissNotify.
            notifyControl?.cancel()
        }

        val ivCallRefuse = rootView.findViewById<ImageView>(R.id.ivCallRefuse)
        SingleClickUtil.onSingleClick(ivCallRefuse) {
            // Both callbacks are empty, so the reply is ignored and exitCalling runs at once
            // without waiting for the server.
            LiveKitModel.getInstance().videoCallRefuse(roomName, object : IRequestResultListener<CommonResponse> {
                override fun onSuccess(result: CommonResponse?) {
                }

                override fun onFail(code: Int, msg: String?) {
                }

            })
            exitCalling(context)
        }

        val ivCallAccept = rootView.findViewById<ImageView>(R.id.ivCallAccept)
        SingleClickUtil.onSingleClick(ivCallAccept) {
            val intent = Intent()
            intent.putExtra("channelId", channelId)
            intent.putExtra("channelName", channelName)
            intent.putExtra("channelType", channelType)
            intent.putExtra("callType", callType)
            intent.putExtra("roomName", roomName)
            intent.putExtra("hasAccept", true)
            val currentActivity = ActManagerUtils.getInstance().currentActivity
            intent.setClass(currentActivity, LiveVideoReceivingActivity::class.java)
            currentActivity.startActivity(intent)
            currentActivity.overridePendingTransition(R.anim.top_in, R.anim.fade_out)
            isReduced = false
            notifyControl?.cancel()
        }
    }

    fun dismissNotify() {
        // Cancelling and then clearing the reference lets a later banner install a fresh control.
        notifyControl?.cancel()
        notifyControl = null
    }


    fun getVideoTrack(participant: Participant): VideoTrack? {
        // Returns null when there is no camera publication, when it has no track yet, or when the
        // track is not a VideoTrack.
        val videoTrackPublication = participant.getTrackPublication(Track.Source.CAMERA)
        val track = videoTrackPublication?.track
        return if (track is VideoTrack) {
            track
        } else null
    }


    fun startKeepLiveService(context: Context) {
        val startIntent = Intent(context, LiveKitForegroundService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and above a background start must go through startForegroundService,
            // and Android then expects the service to call startForeground shortly after.
            context.startForegroundService(startIntent)
        } else {
            context.startService(startIntent)
        }
    }


    /**
     * Called from exitCalling, so the foreground service lives exactly as long as the call is not
     * exited.
     */
    fun stopKeepService(context: Context) {
        val startIntent = Intent(context, LiveKitForegroundService::class.java)
        context.stopService(startIntent)
    }

    /**
     * Shrinks the call into a floating window, choosing video or audio by callType. If the context
     * reference is gone it returns before setting isReduced. Without a room, isReduced still
     * becomes true but no window is shown.
     */
    fun reduce() {
        val context = JYVideoApplication.getInstance().mContext.get() ?: return
        isReduced = true
        if (room != null) {
            if (callType == 1) {
                showVideoReduceFloat(context)
            } else {
                showAudioReduceFloat(context)
            }
        }
    }

    fun showVideoReduceFloat(context: Context) {
        val param = FxAppHelper.builder()
            .setContext(context)
            .setLayout(R.layout.pop_float_video)
            .setScopeType(FxScopeType.APP)
            .setTag(POP_TAG_VIDEO_FLOAT)
            .setGravity(FxGravity.RIGHT_OR_TOP)
            .build()
        floatControl = FloatingX.install(param)
        floatControl?.show()

        // Looked up by tag instead of through floatControl; because the tag is the same, it is the
        // window just installed.
        floatWindowView = FloatingX.control(POP_TAG_VIDEO_FLOAT).getView() as ViewGroup
        floatRender = floatWindowView!!.findViewById<SurfaceViewRenderer>(R.id.mineRender)
        // Clips the renderer's drawing to the outline its layout gives it.
        floatRender?.clipToOutline = true

        // A fresh main-thread scope on each call; SupervisorJob keeps one failing child from
        // cancelling the others.
        coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        coroutineScope?.launch {
            // The room!! calls need a room; reduce only calls this when room is non-null.
            val videoTrack = getVideoTrack(this@LiveKitManagerV2.room!!.localParticipant)
            // The renderer is initialised for this room before any track draws to it, and
            // clearImage drops any frame left from earlier use. With no camera track the float
            // stays empty.
            this@LiveKitManagerV2.room!!.initVideoRenderer(
                floatRender!!
            )
            floatRender!!.clearImage()
            if (videoTrack != null) {
                videoTrack.addRenderer(floatRender!!)
            }
        }


        // amplify runs before the activity starts, so the renderer is taken off the local track
        // and the float removed while floatRender still holds it.
        floatWindowView?.setOnClickListener {
            val currentActivity = ActManagerUtils.getInstance().currentActivity
            JYVideoApplication.hideKeyBoard(currentActivity)
            amplify()

            val intent = Intent()
            intent.putExtra("channelId", channelId)
            intent.putExtra("channelName", channelName)
            intent.putExtra("channelType", channelType)
            intent.putExtra("callType", callType)
            // Only the accepting side gets roomName in the intent; the caller's activity is opened
            // without it.
            if (acceptConfig != null) {
                // 接听
                intent.putExtra("roomName", roomName)
                intent.setClass(currentActivity, LiveVideoReceivingActivity::class.java)
            } else {
                intent.setClass(currentActivity, LiveVideoCallingActivity::class.java)
            }

            currentActivity.startActivity(intent)
            currentActivity.overridePendingTransition(R.anim.top_in, R.anim.fade_out)
        }
    }

    fun showAudioReduceFloat(context: Context) {
        val param = FxAppHelper.builder()
            .setContext(context)
            .setLayout(R.layout.pop_float_audio)
            .setScopeType(FxScopeType.APP)
            .setTag(POP_TAG_AUDIO_FLOAT)
            .setGravity(FxGravity.RIGHT_OR_TOP)
            .build()
        floatControl = FloatingX.install(param)
        floatControl?.show()

        floatWindowView = floatControl?.getView() as ViewGroup
        val tvAudioSmall = floatWindowView?.findViewById<TextView?>(R.id.tvAudioSmall)
        // startFlashDurationText replaces any running timer, and text appears only once
        // startTimeMillis is above zero.
        startFlashDurationText {
            // Timer ticks run on the timer's own thread, so each tick launches a main-thread
            // coroutine to set the text.
            CoroutineScope(Dispatchers.Main).launch {
                tvAudioSmall?.text = it
            }
        }

        floatWindowView?.setOnClickListener {
            val currentActivity = ActManagerUtils.getInstance().currentActivity
            JYVideoApplication.hideKeyBoard(currentActivity)
            amplify()

            val intent = Intent()
            intent.putExtra("channelId", channelId)
            intent.putExtra("channelName", channelName)
            intent.putExtra("channelType", channelType)
            intent.putExtra("callType", callType)
            if (acceptConfig != null) {
                // 接听
                intent.putExtra("roomName", roomName)
                intent.setClass(currentActivity, LiveVideoReceivingActivity::class.java)
            } else {
                intent.setClass(currentActivity, LiveVideoCallingActivity::class.java)
            }
            currentActivity.startActivity(intent)
            currentActivity.overridePendingTransition(R.anim.top_in, R.anim.fade_out)
        }
    }

    // 获取远端参与者
    fun getTargetParticipant(): Participant? {
        // Needs a room (room!!); with several remote participants it returns whichever comes first
        // in the map's values.
        val remoteParticipants = this.room!!.remoteParticipants.values
        if (remoteParticipants.isNotEmpty()) {
            return remoteParticipants.elementAt(0)
        }
        return null
    }

    /**
     * 返回，最大化
     */
    fun amplify() {
        // Only video calls attach a renderer to the float, so only they need it taken off the
        // track before floatRender is cleared.
        if (room != null && callType == 1) {
            val remoteParticipants = room!!.remoteParticipants.values
            WKLogUtils.d("guoxc ---remoteParticipants size  ${remoteParticipants.size}")

            // The float shows the own camera (showVideoReduceFloat), so its renderer comes off
            // the local track.
            val videoTrack = getVideoTrack(room!!.localParticipant)
            if (floatRender != null && videoTrack != null) {
                videoTrack.removeRenderer(floatRender!!)
            }

        }
        floatControl?.cancel()
        // Removes every window installed through FloatingX, not only the one held by floatControl.
        FloatingX.uninstallAll()
        floatControl = null
        floatWindowView = null
        floatRender = null
        isReduced = false
    }

    fun exitCalling(context: Context) {
        // Cancelled first so that the float coroutine cannot touch the room after it is released.
        coroutineScope?.cancel()
        if (room != null) {
            // Disconnect comes before release, and the field is cleared so the next create method
            // builds a new room; startTimeMillis is reset only when a room existed.
            room?.disconnect()
            room?.release()
            room = null
            startTimeMillis = 0
        }
        floatControl?.cancel()
        FloatingX.uninstallAll()
        floatRender = null
        floatControl = null

        JYVideoApplication.getInstance().stopRinging()

        stopKeepService(context)

        // Empty values keep the lateinit fields readable after the call; targetVideo and mineVideo
        // are cleared without removing their renderers.
        roomName = ""
        channelName = ""
        channelId = ""
        channelType = 0
        callType = 0
        roomConfig = null
        acceptConfig = null
        targetVideo = null
        mineVideo = null
        isReduced = false
    }

    // 开始显示计时文本
    fun startFlashDurationText(callBack: (String) -> Unit) {
        // Stopping first keeps at most one timer in this field.
        stopFlashDurationText()
        flashDurationTimer = Timer()
        // Runs at once and then every 1000 ms. For example, if startTimeMillis is 65,000 ms in the
        // past, 65 seconds goes to DateUtils.formatDuration, and an empty result is skipped
        // instead of sent.
        flashDurationTimer!!.schedule(object : TimerTask() {
            override fun run() {
                if (startTimeMillis > 0) {
                    val timeMillis = System.currentTimeMillis() - startTimeMillis
                    val formatInside = DateUtils.formatDuration(TimeUnit.MILLISECONDS.toSeconds(timeMillis))
                    if (!TextUtils.isEmpty(formatInside)) {
                        callBack(formatInside)
                    }
                }
            }
        }, 0, 1000)
    }

    fun startFlashDurationText(startMs: Long, callBack: (String) -> Unit) {
        // A start of zero or below keeps every tick silent, because run checks startTimeMillis >
        // 0.
        startTimeMillis = startMs
        startFlashDurationText(callBack)
    }

    fun stopFlashDurationText() {
        if (flashDurationTimer != null) {
            // Cancelling stops future ticks; the field is cleared so the next start sees no timer.
            flashDurationTimer!!.cancel()
            flashDurationTimer = null
        }
    }

    /**
     *  切换 video 前后摄像头
     */
    fun flipCamera(room: Room) {
        val videoTrackPublication = room.localParticipant.getTrackPublication(Track.Source.CAMERA)
        val localVideoTrack = videoTrackPublication?.track
        // Only a LocalVideoTrack can switch cameras; without a local camera publication nothing
        // happens.
        val cameraTrack = if (localVideoTrack is LocalVideoTrack) {
            localVideoTrack
        } else null
        if (cameraTrack == null) {
            return
        }

        val oldPosition = cameraTrack.options.position
        // FRONT and BACK swap; any other position maps to null, which is handed to switchCamera as
        // it is.
        val newPosition = when (oldPosition) {
            CameraPosition.FRONT -> CameraPosition.BACK
            CameraPosition.BACK -> CameraPosition.FRONT
            else -> null
        }
        cameraTrack.switchCamera(position = newPosition)
    }

    /**
     *  切换 扬声器与听筒
     */

    fun flipAudioDevice(room: Room): String? {
        // Cast without a check; rooms from the create methods here hold an AudioSwitchHandler.
        val audioHandler = room.audioHandler as AudioSwitchHandler
        val availableAudioDevices = audioHandler.availableAudioDevices
        val selectedAudioDevice = audioHandler.selectedAudioDevice

        WKLogUtils.d("guoxc ---- flipAudioDevice --selectedAudioDevice ${selectedAudioDevice?.name}")

        // 切换设备
        when (selectedAudioDevice?.name) {
            "Speakerphone" -> {
                // 听筒 Earpiece
                availableAudioDevices.firstOrNull { it.name == "Earpiece" }?.let { audioHandler.selectDevice(it) }
            }

            else -> {
                // 扬声器 Speakerphone
                availableAudioDevices.firstOrNull { it.name == "Speakerphone" }?.let { audioHandler.selectDevice(it) }
            }
        }
        // Read after the switch, so the caller gets the device now in use, or null if none is
        // selected.
        val newSelectedAudioDevice = audioHandler.selectedAudioDevice
        return newSelectedAudioDevice?.name
    }

    fun getVideoRoomOptions(): RoomOptions {
        // Video calls capture from the front camera with the 1080p preset, encode with the same
        // preset, and publish audio at 20,000 bps with DTX.
        return RoomOptions(
            audioTrackCaptureDefaults = LocalAudioTrackOptions(
                noiseSuppression = true,            // 噪音抑制
                echoCancellation = true,            // 回音消除
                autoGainControl = true,             // 自动增益控制
                highPassFilter = true,              // 高通滤波器
                typingNoiseDetection = true,        // 键⼊噪⾳检测
            ),
            videoTrackCaptureDefaults = LocalVideoTrackOptions(
                isScreencast = false,
                deviceId = "",
                position = CameraPosition.FRONT,
                captureParams = VideoPreset169.H1080.capture,
            ),
            audioTrackPublishDefaults = AudioTrackPublishDefaults(
                audioBitrate = 20_000,
                dtx = true,
            ),
            videoTrackPublishDefaults = VideoTrackPublishDefaults(
                videoEncoding = VideoPreset169.H1080.encoding,
            ),
        )
    }

    fun getAudioRoomOptions(): RoomOptions {
        // Same audio settings as the video options, with no video defaults.
        return RoomOptions(
            audioTrackCaptureDefaults = LocalAudioTrackOptions(
                noiseSuppression = true,            // 噪音抑制
                echoCancellation = true,            // 回音消除
                autoGainControl = true,             // 自动增益控制
                highPassFilter = true,              // 高通滤波器
                typingNoiseDetection = true,        // 键⼊噪⾳检测
            ),
            audioTrackPublishDefaults = AudioTrackPublishDefaults(
                audioBitrate = 20_000,
                dtx = true,
            ),
        )
    }

    fun visibleOrGone(view: View, visible: Boolean) {
        // GONE also gives up the view's layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun visibleOrInvisible(view: View, visible: Boolean) {
        // INVISIBLE hides the view but keeps its layout space.
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setAudioSpeakerphone(room: Room?) {
        // The safe cast means a null room or a different handler returns silently; if no
        // Speakerphone is listed, nothing changes.
        val audioHandler = room?.audioHandler as? AudioSwitchHandler ?: return
        audioHandler.availableAudioDevices.firstOrNull { it.name == "Speakerphone" }?.let { audioHandler.selectDevice(it) }
    }

    /** The other side's camera (or its first video) on the renderer; muted, the renderer hides. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun initTargetRender(scope: CoroutineScope?, renderer: SurfaceViewRenderer, room: Room) {
        // Returns when no one has joined yet, so it must be called again once a remote participant
        // is present.
        val participant = Ref.ObjectRef<RemoteParticipant>()
        participant.element = room.remoteParticipants.values.firstOrNull() ?: return
        // flatMapLatest drops the previous inner flow on each new emission, so only the latest
        // publication set is followed.
        val publications = TargetParticipantPairs(participant.element::videoTrackPublications.flow, participant).flatMapLatest { targetPublicationFlow(it) }
        // Two coroutines in the caller's scope; with a null scope none are launched, and they end
        // when that scope is cancelled.
        scope?.launch { collectTargetVideo(publications.flatMapLatest { targetVideoTrackFlow(it) }, this@LiveKitManagerV2, renderer) }
        scope?.launch { InitTargetRenderLauncher(publications, this@LiveKitManagerV2, renderer)(this) }
    }

    /** The own camera on the renderer, mirrored for the front camera. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun initMineRender(scope: CoroutineScope?, renderer: SurfaceViewRenderer, room: Room) {
        val participant = room.localParticipant
        // flatMapLatest follows only the latest set of local video publications.
        val publications = MineRenderPairFlow(participant.localVideoTrackPublicationsRef().flow, participant).flatMapLatest { flow { MineRenderFlatMapLatest()(this, it) } }
        scope?.launchMineRender(this, renderer, publications)
    }

    /** A track on a renderer once; what was there before is taken off. */
    fun setupTargetVideoIfNeeded(videoTrack: VideoTrack?, renderer: SurfaceViewRenderer) {
        // Pairs compare by equality of track and renderer, so repeated emissions of the same pair
        // do not add the renderer twice.
        if (targetVideo == videoTrack to renderer) return
        // The old track lets go of its renderer first. For example, with track A on renderer R,
        // passing track B and R calls A.removeRenderer(R) and then B.addRenderer(R); a null track
        // only detaches.
        targetVideo?.let { (track, view) -> track?.removeRenderer(view) }
        targetVideo = videoTrack to renderer
        videoTrack?.addRenderer(renderer)
    }

    /**
     * Same rules as setupTargetVideoIfNeeded, but with its own field, so own video and remote
     * video never detach each other.
     */
    fun setupMineVideoIfNeeded(videoTrack: VideoTrack?, renderer: SurfaceViewRenderer) {
        if (mineVideo == videoTrack to renderer) return
        mineVideo?.let { (track, view) -> track?.removeRenderer(view) }
        mineVideo = videoTrack to renderer
        videoTrack?.addRenderer(renderer)
    }
}
