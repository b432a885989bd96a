/*
 * Robolectric tests that shrink an active call into a FloatingX float and then tap the float to go
 * back to the call. The video case checks three things: the float renders the user's own front
 * camera, reopening restores both renderers, and the float is removed. The voice case checks that
 * the float shows an mm:ss timer and that the tap restarts the receiving screen for the same room.
 * Both tests destroy the call activity before they look at the float, so only the float can still
 * be showing the call.
 */
package com.chat.jianyu.video

import android.widget.TextView
import com.petterp.floatingx.FloatingX
import io.livekit.android.renderer.SurfaceViewRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A call shrinks into a float (video: the own picture; voice: the running time); a tap on it opens the call again. */
@RunWith(RobolectricTestRunner::class)
class MinimiseCallTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own fixture
     * and fixture state never carries from one test to the other.
     */
    private val f = CallFixture()
    private val manager = LiveKitManagerV2.getInstance()

    @Before
    fun setUp() = f.grantPermissions()

    @After
    fun tearDown() = f.stop()

    @Test
    fun aVideoCallShrinksToTheOwnPictureAndTheFloatReopensTheCallingScreen() {
        val chat = f.openChat()
        val controller = f.placeCall(chat, "jy_chat_toolbar_video")
        // The peer accepts using the room name of the one call the server has recorded; single()
        // fails the test if there is not exactly one call. The token in the reply is what the peer
        // joins with.
        f.peerJoins(f.peerPost("rtc/room/accept", "room_name" to f.server.calls.values.single().roomName)["token"].asString, video = true)
        f.until { controller.get().wkVBinding.tvCallingTime.text.isNotEmpty() && controller.get().mineRender?.frame != null }

        f.click(controller.get().wkVBinding.tvReduce)
        // The activity is torn down before the float is read, so any frame seen on the float below
        // cannot come from the closed screen's renderer.
        controller.pause().stop().destroy()
        val float = FloatingX.control(manager.POP_TAG_VIDEO_FLOAT).view
        val floatRender = float.findViewById<SurfaceViewRenderer>(R.id.mineRender)
        f.until { floatRender.frame != null }
        // The frame source has the form uid:CAMERA, so the float is expected to show the user's
        // own front camera, as it was when the call began.
        assertEquals("${f.me.uid}:FRONT", floatRender.frame!!.source)

        f.click(float)
        val back = f.follow(chat, LiveVideoCallingActivity::class.java).get()
        f.until { back.wkVBinding.targetRender.frame != null }
        assertEquals("${f.peer.uid}:FRONT", back.wkVBinding.targetRender.frame!!.source)
        assertEquals("${f.me.uid}:FRONT", back.mineRender!!.frame!!.source)
        assertNull(FloatingX.controlOrNull(manager.POP_TAG_VIDEO_FLOAT))
        // The closed float no longer gets the camera's pictures.
        f.click(back.wkVBinding.tvFlipCamera)
        f.until { back.mineRender!!.frame!!.source.endsWith("BACK") }
        // The renderer taken from the float before the tap still holds its last FRONT frame even
        // after the flip above reached the call screen.
        assertEquals("${f.me.uid}:FRONT", floatRender.frame!!.source)
    }

    @Test
    fun anAnsweredVoiceCallShrinksToTheTimerAndTheFloatReopensTheReceivingScreen() {
        val chat = f.openChat()
        f.peerCalls(2)
        f.click(f.banner().findViewById(R.id.ivCallAccept))
        val controller = f.follow(chat, LiveVideoReceivingActivity::class.java)
        // The regex needs exactly two digits, a colon and two digits, such as 00:05, so an empty
        // or placeholder text does not count as a running call.
        f.until { controller.get().wkVBinding.tvCallingTime.text.matches(Regex("\\d\\d:\\d\\d")) }

        f.click(controller.get().wkVBinding.tvReduce)
        controller.pause().stop().destroy()
        val float = FloatingX.control(manager.POP_TAG_AUDIO_FLOAT).view
        // The float has to show the running time in the same mm:ss form after the call screen is
        // gone.
        f.until { float.findViewById<TextView>(R.id.tvAudioSmall).text.matches(Regex("\\d\\d:\\d\\d")) }

        f.click(float)
        // Peeking leaves the started intent in the queue, so the follow call below can still pick
        // up the same start.
        val intent = shadowOf(chat).peekNextStartedActivity()
        assertEquals(f.server.calls.values.single().roomName, intent.getStringExtra("roomName"))
        val back = f.follow(chat, LiveVideoReceivingActivity::class.java).get()
        f.until { back.wkVBinding.tvCallingTime.text.matches(Regex("\\d\\d:\\d\\d")) }
        // Once the call screen is back, no controller is left under the audio float tag.
        assertNull(FloatingX.controlOrNull(manager.POP_TAG_AUDIO_FLOAT))
    }
}
