/*
 * Robolectric tests of the callee's side: an incoming call shows a floating banner and rings, and
 * the user can accept, refuse, be cancelled, deny permissions, or accept a call the server no
 * longer has. The peer places each call through CallFixture. Tapping the banner starts
 * LiveVideoReceivingActivity from the open chat, and the tests follow that intent. A live call is
 * again recognised by the mm:ss timer.
 */
package com.chat.jianyu.video

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.petterp.floatingx.FloatingX
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class LiveVideoReceivingActivityTest {
    private val f = CallFixture()

    @After
    fun tearDown() = f.stop()

    @Test
    fun aVoiceInvitationShowsTheBannerAndAcceptingGoesLive() {
        f.grantPermissions()
        val chat = f.openChat()
        // Call type 2 is a voice call, so the peer joins without a camera and the banner shows the
        // voice invitation text.
        val peerRoom = f.peerCalls(2)
        val banner = f.banner()
        assertEquals("小红", banner.findViewById<TextView>(R.id.tvName).text)
        assertEquals("邀请你语音通话:", banner.findViewById<TextView>(R.id.tvDesc).text)
        assertTrue(banner.isAttachedToWindow)
        // The avatar loads asynchronously, so it is polled for instead of asserted at once.
        f.until { banner.findViewById<ImageView>(R.id.ivAvatar).drawable != null }
        assertNotNull(JYVideoApplication.getInstance().ringing)

        f.click(banner.findViewById(R.id.ivCallAccept))
        val receiving = f.follow(chat, LiveVideoReceivingActivity::class.java).get()
        f.until { receiving.wkVBinding.tvCallingTime.text.matches(Regex("\\d\\d:\\d\\d")) }

        assertNull(JYVideoApplication.getInstance().ringing)
        // After accepting, the server marks the call accepted, the peer's room sees this user,
        // only the microphone is on and the banner is gone.
        assertTrue(f.server.calls.values.single().accepted)
        assertEquals(f.me.uid, peerRoom.remoteParticipants.values.single().identity)
        assertTrue(receiving.localParticipant!!.isMicrophoneEnabled)
        assertFalse(receiving.localParticipant!!.isCameraEnabled)
        assertNull(FloatingX.controlOrNull(LiveKitManagerV2.getInstance().POP_TAG_VIDEO_CALLING_NOTIFY))
    }

    @Test
    fun theCallersCameraFillsTheScreenAndHidesWhileMuted() {
        f.grantPermissions()
        val chat = f.openChat()
        val peerRoom = f.peerCalls(1)
        f.click(f.banner().findViewById(R.id.ivCallAccept))
        val target = f.follow(chat, LiveVideoReceivingActivity::class.java).get().wkVBinding.targetRender
        // Waits until the caller's front-camera frames reach the large renderer.
        f.until { target.frame?.source == "${f.peer.uid}:FRONT" }

        // The peer turning its camera off hides the renderer, and turning it on shows it again;
        // each change arrives asynchronously, so both are polled.
        runBlocking { peerRoom.localParticipant.setCameraEnabled(false) }
        f.until { target.visibility == View.INVISIBLE }
        runBlocking { peerRoom.localParticipant.setCameraEnabled(true) }
        f.until { target.visibility == View.VISIBLE }
    }

    @Test
    fun refusingTheInvitationTellsTheServerAndTearsDown() {
        f.openChat()
        val peerRoom = f.peerCalls(1)

        f.click(f.banner().findViewById(R.id.ivCallRefuse))
        // Refusing disconnects the peer's room and clears the call, the ring and the banner.
        f.until { peerRoom.name == null }

        assertTrue(f.server.calls.isEmpty())
        assertNull(JYVideoApplication.getInstance().ringing)
        assertNull(FloatingX.controlOrNull(LiveKitManagerV2.getInstance().POP_TAG_VIDEO_CALLING_NOTIFY))
    }

    @Test
    fun aCallCancelledByTheCallerTakesTheBannerDown() {
        f.openChat()
        f.peerCalls(2)

        // A cancel sent by the caller removes the banner and stops the ring.
        f.peerPost("rtc/room/cancel", "room_name" to f.server.calls.values.single().roomName)
        f.until { FloatingX.controlOrNull(LiveKitManagerV2.getInstance().POP_TAG_VIDEO_CALLING_NOTIFY) == null }

        assertNull(JYVideoApplication.getInstance().ringing)
    }

    @Test
    fun whenThePermissionIsRefusedTheCallIsNotAccepted() {
        // Permissions are not granted here, so the receiving screen asks for them, and the
        // negative button refuses.
        val chat = f.openChat()
        f.peerCalls(1)

        f.click(f.banner().findViewById<View>(R.id.llyTouch))
        val receiving = f.follow(chat, LiveVideoReceivingActivity::class.java).get()
        f.click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
        // Nothing changes to poll for here, so the test waits briefly for background work and then
        // drains the main looper.
        Thread.sleep(300)
        f.idle()

        // The call stays unaccepted and still ringing, the accept control stays visible and no
        // accept config is kept.
        assertFalse(f.server.calls.values.single().accepted)
        assertNull(LiveKitManagerV2.getInstance().acceptConfig)
        assertEquals(View.VISIBLE, receiving.wkVBinding.tvAccept.visibility)
        assertNotNull(JYVideoApplication.getInstance().ringing)
    }

    @Test
    fun aVoiceAcceptTheServerRefusesEndsTheCall() {
        f.grantPermissions()
        val chat = f.openChat()
        val manager = LiveKitManagerV2.getInstance()
        // A room name the server has no call for, so the accept request is refused.
        val room = manager.createAcceptVideoRoom(chat, "gone", "小红", f.peer.uid, 1, 2)
        // The click listener is built directly, with throwaway views, so that the accept path runs
        // without the banner.
        LiveKitManagerClickListener(chat, manager, TextView(chat), LinearLayout(chat), LinearLayout(chat), LinearLayout(chat), "gone",
            ImageView(chat), TextView(chat), chat, Ref.ObjectRef<TextView>(), room.localParticipant).onClick(View(chat))
        // The refusal clears the manager's room and shows the server's message as a toast.
        f.until { manager.room == null }
        assertEquals("通话不存在", ShadowToast.getTextOfLatestToast())
    }
}
