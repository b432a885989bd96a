/*
 * Robolectric tests of the results CameraActivity returns. A click captures a photo, and a long
 * click followed by a click records a video; each returns RESULT_OK with a mimeType and a path,
 * and the video also returns a size equal to its file's length. With the camera permission denied,
 * a capture still returns RESULT_OK but with an empty path, and the left button finishes with
 * RESULT_CANCELED. A helper runs requestNeededPermissions on a created activity and counts how
 * often its callback fires for a given answer.
 */
package com.chat.jianyu.video.camera

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.chat.jianyu.video.utils.requestNeededPermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup runs create, start and resume, so the camera view is attached and can take clicks.
     */
    private fun open() = Robolectric.buildActivity(CameraActivity::class.java).setup().get()

    private fun camera(activity: CameraActivity) = activity.findViewById<com.hbzhou.open.flowcamera.CustomCameraView>(com.chat.jianyu.video.R.id.flowCamera)

    @Test
    fun aPhotoAndAVideoComeBackWithTheirFiles() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val photo = open()
        camera(photo).captureButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(photo).resultCode)
        assertEquals("image", shadowOf(photo).resultIntent.getStringExtra("mimeType"))
        assertTrue(File(shadowOf(photo).resultIntent.getStringExtra("path")!!).length() > 0)

        val video = open()
        // This test relies on a long click followed by a click as the recording gesture; the
        // result is read only after the second click.
        camera(video).captureButton.performLongClick()
        camera(video).captureButton.performClick()
        val result = shadowOf(video).resultIntent
        assertEquals("video", result.getStringExtra("mimeType"))
        // The size extra must equal the file's byte length. Because the default is 0, a missing
        // extra also fails the positive check on the next line.
        assertEquals(File(result.getStringExtra("path")!!).length(), result.getLongExtra("size", 0))
        assertTrue(result.getLongExtra("size", 0) > 0)
    }

    @Test
    fun anErrorGivesAnEmptyPathAndTheLeftButtonCancels() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val failed = open()
        camera(failed).captureButton.performClick()
        // A failed capture still reports RESULT_OK, so callers can tell it apart only by the empty
        // path.
        assertEquals(Activity.RESULT_OK, shadowOf(failed).resultCode)
        assertEquals("", shadowOf(failed).resultIntent.getStringExtra("path"))

        val left = open()
        camera(left).leftButton.performClick()
        assertTrue(left.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).resultCode)
    }

    /**
     * Returns how many times the permission callback ran. The activity is only created before the
     * request; the answer is then passed straight to onRequestPermissionsResult, and start runs
     * only after that, so the count also covers whatever the activity does when it next starts.
     */
    private fun askForCallPermissions(answer: Int): Int {
        val controller = Robolectric.buildActivity(CameraActivity::class.java).create()
        var granted = 0
        controller.get().requestNeededPermissions { granted++ }
        val request = shadowOf(controller.get()).lastRequestedPermission
        // RECORD_AUDIO is already granted in the calling test, so the request lists only CAMERA.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        controller.start()
        return granted
    }

    @Test
    fun theCallPermissionsCallBackOnlyWhenAllAreGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // A denial gives no callback plus a toast naming the missing permission, while the grant
        // in the next step gives exactly one callback.
        assertEquals(0, askForCallPermissions(PackageManager.PERMISSION_DENIED))
        assertEquals("Missing permission: android.permission.CAMERA", ShadowToast.getTextOfLatestToast())
        assertEquals(1, askForCallPermissions(PackageManager.PERMISSION_GRANTED))
    }
}
