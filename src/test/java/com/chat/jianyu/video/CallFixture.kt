package com.chat.jianyu.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.chat.base.config.WKApiConfig
import com.chat.base.config.WKConfig
import com.chat.base.entity.UserInfoEntity
import com.chat.uikit.chat.ChatActivity
import com.google.gson.JsonObject
import com.petterp.floatingx.FloatingX
import com.google.gson.JsonParser
import com.xinbida.wukongim.WKIM
import io.livekit.android.LiveKit
import io.livekit.android.room.Room
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import standin.Looping
import standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Two users on the stand-in server: "me", logged in on this device, and "peer", the other side
 * of the call, played by the test through the server and a room of its own.
 */
class CallFixture {
    val server: StandInServer = StandInServer.start()
    val me: StandInServer.User = server.addUser("1380000" + (1000..9999).random(), "pw", "小明")
    val peer: StandInServer.User = server.addUser("1390000" + (1000..9999).random(), "pw", "小红")
    val app = RuntimeEnvironment.getApplication()

    init {
        WKApiConfig.initBaseURL(server.url())
        me.token = UUID.randomUUID().toString()
        peer.token = UUID.randomUUID().toString()
        WKConfig.getInstance().saveUserInfo(UserInfoEntity().apply { uid = me.uid; token = me.token; name = me.name })
        WKIM.getInstance().init(me.uid)
    }

    fun grantPermissions() = shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    fun openChat(): ChatActivity = Robolectric.buildActivity(
        ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("channelId", peer.uid).putExtra("channelType", 1.toByte())
    ).setup().get()

    /** Starts the screen the given activity asked for last. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Taps the chat's call entry (sid of the video or voice menu): the calling screen, connected. */
    fun placeCall(chat: ChatActivity, sid: String): ActivityController<LiveVideoCallingActivity> {
        click(chat.wkVBinding.morePanel.findViewWithTag<View>(sid))
        val calling = follow(chat, LiveVideoCallingActivity::class.java)
        until { LiveKitManagerV2.getInstance().room?.name != null }
        return calling
    }

    /** The peer calls me: its room, connected, once the banner is up. */
    fun peerCalls(callType: Int): Room {
        val created = peerPost("rtc/room", "channel_id" to me.uid, "channel_type" to 1, "call_type" to callType)
        val room = peerJoins(created["token"].asString, video = callType == 1)
        until { FloatingX.controlOrNull(LiveKitManagerV2.getInstance().POP_TAG_VIDEO_CALLING_NOTIFY) != null }
        return room
    }

    fun banner(): View = FloatingX.control(LiveKitManagerV2.getInstance().POP_TAG_VIDEO_CALLING_NOTIFY).view

    /** A request as the peer; the answer's JSON. */
    fun peerPost(path: String, vararg pairs: Pair<String, Any>): JsonObject {
        val body = JsonObject()
        pairs.forEach { (k, v) -> if (v is Number) body.addProperty(k, v) else body.addProperty(k, v.toString()) }
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("token", peer.token)
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
    }

    /** The peer's side of the call: its room, joined with the token the server gave it. */
    fun peerJoins(token: String, video: Boolean): Room {
        val room = LiveKit.create(app)
        runBlocking {
            room.connect(WKApiConfig.rtcUrl, token)
            room.localParticipant.setMicrophoneEnabled(true)
            if (video) room.localParticipant.setCameraEnabled(true)
        }
        return room
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun until(done: () -> Boolean) {
        Looping.until { done() }
        check(done()) { "timed out" }
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun stop() {
        LiveKitManagerV2.getInstance().exitCalling(app)
        server.stop()
    }
}
