/*
 * Robolectric tests of the caller's side: placing a video or voice call from the chat, the callee
 * accepting or refusing through the server, and hanging up. Each test places the call through
 * CallFixture, plays the peer with direct requests and its own room, and then checks the screen,
 * the ringing state, the server's call list and the LiveKit room.
 */
package com.chat.jianyu.video

import com.chat.jianyu.video.services.LiveKitForegroundService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveVideoCallingActivityTest {
    private val f = CallFixture()

    @Before
    fun setUp() = f.grantPermissions()

    @After
    fun tearDown() = f.stop()

    @Test
    fun aVideoCallRingsGoesLiveWhenTheCalleeJoinsAndHangingUpEndsBothSides() {
        val chat = f.openChat()
        // Waits until the chat shows the peer's name, which the calling screen's name is then
        // compared with.
        f.until { chat.wkVBinding.topLayout.titleCenterTv.text.toString() == f.peer.name }
        val calling = f.placeCall(chat, "jy_chat_toolbar_video").get()
        val call = f.server.calls.values.single()
        assertEquals(f.peer.uid, call.calleeUid)
        assertEquals(f.peer.name, calling.wkVBinding.tvName.text.toString())
        // The ring is on while the call waits to be answered and is cleared once the call goes
        // live.
        assertNotNull(JYVideoApplication.getInstance().ringing)

        val token = f.peerPost("rtc/room/accept", "room_name" to call.roomName)["token"].asString
        // The peer joins with the token from the accept answer; the mm:ss timer then shows the
        // call is live.
        val peerRoom = f.peerJoins(token, video = true)
        f.until { calling.wkVBinding.tvCallingTime.text.matches(Regex("\\d\\d:\\d\\d")) }

        assertNull(JYVideoApplication.getInstance().ringing)
        // Each renderer's frame is tagged with the user's uid and the camera side, so the two
        // sides are told apart.
        assertEquals("${f.peer.uid}:FRONT", calling.wkVBinding.targetRender.frame!!.source)
        assertEquals("${f.me.uid}:FRONT", calling.mineRender!!.frame!!.source)
        assertTrue(calling.mineRender!!.isAttachedToWindow)

        f.click(calling.wkVBinding.tvHangUp)
        // Hanging up disconnects the peer's room too, which clears its name. The call is gone from
        // the server and the foreground service is stopped.
        f.until { peerRoom.name == null }
        assertTrue(calling.isFinishing)
        assertTrue(f.server.calls.isEmpty())
        assertEquals(LiveKitForegroundService::class.java.name, shadowOf(f.app).nextStoppedService.component!!.className)
    }

    @Test
    fun aVoiceCallGoesLiveWhenTheCalleeJoinsAndKeepsTheCameraOff() {
        val calling = f.placeCall(f.openChat(), "jy_chat_toolbar_audio").get()
        val call = f.server.calls.values.single()
        // The voice entry creates a call of type 2; the video entry creates type 1.
        assertEquals(2, call.callType)

        f.peerJoins(f.peerPost("rtc/room/accept", "room_name" to call.roomName)["token"].asString, video = false)
        f.until { calling.wkVBinding.tvCallingTime.text.matches(Regex("\\d\\d:\\d\\d")) }

        assertNull(JYVideoApplication.getInstance().ringing)
        assertTrue(calling.localParticipant.isMicrophoneEnabled)
        assertFalse(calling.localParticipant.isCameraEnabled)
    }

    @Test
    fun aRefusedCallClosesTheCallingScreen() {
        val calling = f.placeCall(f.openChat(), "jy_chat_toolbar_video").get()

        // The refusal is sent as the peer; the calling screen closes, and the call, the ring and
        // the manager's room are all cleared.
        f.peerPost("rtc/room/refuse", "room_name" to f.server.calls.values.single().roomName)
        f.until { calling.isFinishing }

        assertTrue(f.server.calls.isEmpty())
        assertNull(JYVideoApplication.getInstance().ringing)
        assertNull(LiveKitManagerV2.getInstance().room)
    }
}
