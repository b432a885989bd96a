/*
 * Robolectric tests that each in-call control on the calling and the receiving screens toggles its
 * selected state and its label, and changes what it controls. Setup grants the microphone and
 * camera permissions and makes the device report telephony and a built-in speaker, so audio
 * routing has both a speakerphone and an earpiece to switch between. Each test reaches a live call
 * through CallFixture. It then clicks the controls in turn and checks the LiveKit participant, the
 * selected audio device or the local renderer.
 */
package com.chat.jianyu.video

import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.View
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

/** Microphone, speaker/earpiece, camera on/off and flip: each switches its icon and its label. */
@RunWith(RobolectricTestRunner::class)
class InCallControlsTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, users and login.
     */
    private val f = CallFixture()

    @Before
    fun setUp() {
        f.grantPermissions()
        // a phone: earpiece and loudspeaker
        shadowOf(f.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        // With telephony and an audio output present, the audio switcher offers both earpiece and
        // speakerphone.
        shadowOf(f.app.packageManager).setSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT, true)
        // A built-in speaker is the only output device listed; the first speaker assertion below
        // expects that device to be selected at the start.
        shadowOf(f.app.getSystemService(AudioManager::class.java))
            .setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()))
    }

    @After
    fun tearDown() = f.stop()

    @Test
    fun theCallingScreenSwitchesMicrophoneSpeakerAndCamera() {
        val calling = f.placeCall(f.openChat(), "jy_chat_toolbar_video").get()
        // The peer accepts the only pending call and joins with its camera on; single() fails if
        // there is not exactly one call.
        f.peerJoins(f.peerPost("rtc/room/accept", "room_name" to f.server.calls.values.single().roomName)["token"].asString, video = true)
        // A frame on the local renderer shows the camera is publishing before its controls are
        // tried.
        f.until { calling.mineRender?.frame != null }
        val b = calling.wkVBinding

        f.click(b.ivMicStatus)
        assertTrue(b.ivMicStatus.isSelected)
        assertEquals("麦克风已关", b.tvMicStatus.text)
        assertFalse(calling.localParticipant.isMicrophoneEnabled)

        // The call starts on the speakerphone; the first click turns the label to the off text and
        // routes to the earpiece, and the second click turns the label back.
        assertEquals("Speakerphone", (calling.room!!.audioHandler as AudioSwitchHandler).selectedAudioDevice!!.name)
        f.click(b.ivSpeakerStatus)
        assertTrue(b.ivSpeakerStatus.isSelected)
        assertEquals("扬声器已关", b.tvSpeakerStatus.text)
        assertEquals("Earpiece", (calling.room!!.audioHandler as AudioSwitchHandler).selectedAudioDevice!!.name)
        f.click(b.ivSpeakerStatus)
        assertEquals("扬声器已开", b.tvSpeakerStatus.text)

        f.click(b.ivCameraStatus)
        assertTrue(b.ivCameraStatus.isSelected)
        assertEquals("摄像头已关", b.tvCameraStatus.text)
        // Turning the camera off hides the local renderer but keeps its space in the layout;
        // turning it back on shows it again.
        assertEquals(View.INVISIBLE, calling.mineRender!!.visibility)
        f.click(b.ivCameraStatus)
        assertEquals("摄像头已开", b.tvCameraStatus.text)
        assertEquals(View.VISIBLE, calling.mineRender!!.visibility)

        // The front camera's picture is mirrored; after the flip the frame comes from the back
        // camera and is shown unmirrored.
        assertTrue(calling.mineRender!!.mirrored)
        f.click(b.tvFlipCamera)
        assertEquals("${f.me.uid}:BACK", calling.mineRender!!.frame!!.source)
        assertFalse(calling.mineRender!!.mirrored)
    }

    @Test
    fun theReceivingScreenSwitchesMicrophoneSpeakerAndCamera() {
        val chat = f.openChat()
        f.peerCalls(1)
        f.click(f.banner().findViewById(R.id.ivCallAccept))
        val receiving = f.follow(chat, LiveVideoReceivingActivity::class.java).get()
        // A timer shaped like mm:ss, for example "00:03", is the sign that the call has gone live.
        f.until { receiving.wkVBinding.tvCallingTime.text.matches(Regex("\\d\\d:\\d\\d")) }
        val b = receiving.wkVBinding

        f.click(b.ivMicStatus)
        assertEquals("麦克风已关", b.tvMicStatus.text)
        assertTrue(b.ivMicStatus.isSelected)
        f.click(b.ivSpeakerStatus)
        assertEquals("扬声器已关", b.tvSpeakerStatus.text)
        assertTrue(b.ivSpeakerStatus.isSelected)

        f.click(b.ivCameraStatus)
        assertEquals("摄像头已关", b.tvCameraStatus.text)
        assertTrue(b.ivCameraStatus.isSelected)
        assertEquals(View.INVISIBLE, receiving.mineRender!!.visibility)

        f.click(b.tvFlipCamera)
        // On the receiving screen the flip is checked through the published camera track's
        // position instead of the renderer.
        val camera = receiving.localParticipant!!.getTrackPublication(Track.Source.CAMERA)!!.track as LocalVideoTrack
        assertEquals(CameraPosition.BACK, camera.options.position)
    }
}
