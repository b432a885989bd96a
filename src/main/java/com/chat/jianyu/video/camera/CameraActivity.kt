/*
 * Full-screen camera screen that hands a captured photo or recorded video back to its caller as an
 * activity result. onCreate sets up the CustomCameraView and a listener, and each success or error
 * callback fills "path" and "mimeType" extras, sets RESULT_OK and finishes. Every way out goes
 * through the overridden finish, so every exit plays the same animation.
 */
package com.chat.jianyu.video.camera

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.chat.jianyu.video.R
import com.hbzhou.open.flowcamera.CustomCameraView
import com.hbzhou.open.flowcamera.listener.FlowCameraListener
import com.otaliastudios.cameraview.controls.WhiteBalance
import java.io.File

class CameraActivity : AppCompatActivity() {
    var TAG: String = "CameraActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView below, because the framework rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activtity_camera)
        val flowCamera = findViewById<CustomCameraView>(R.id.flowCamera)
        flowCamera.setBindToLifecycle(this);
        flowCamera.setWhiteBalance(WhiteBalance.AUTO)
        // 259 (0x103): both photo capture and video recording
        flowCamera.setCaptureMode(259)
        flowCamera.setRecordVideoMaxTime(10)
        flowCamera.setFlowCameraListener(object : FlowCameraListener {
            override fun captureSuccess(file: File) {
                val intent = Intent()
                intent.putExtra("mimeType", "image")
                intent.putExtra("path", file.absolutePath)
                setResult(RESULT_OK, intent)
                finish()
            }
            override fun recordSuccess(file: File) {
                val intent = Intent()
                intent.putExtra("path", file.absolutePath)
                // "size" is sent only for videos and is the file length in bytes from
                // File.length().
                intent.putExtra("size", file.length())
                intent.putExtra("mimeType", "video")
                setResult(RESULT_OK, intent)
                finish()
            }
            // Errors also return RESULT_OK, with an empty path and mimeType, so callers tell
            // failure apart from success by the empty path, not by the result code.
            override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                val intent = Intent()
                intent.putExtra("path", "")
                intent.putExtra("mimeType", "")
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        // Closes without calling setResult, so the caller gets the default RESULT_CANCELED.
        flowCamera.setLeftClickListener {
            finish()
        }
    }

    /**
     * The two success callbacks, the error callback and the left button all end here, so all of
     * them share the top_in/bottom_out transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.top_in, R.anim.bottom_out)
    }


}
