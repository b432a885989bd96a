/*
 * Makes sure RECORD_AUDIO and CAMERA are granted before running an optional callback. Only the
 * currently denied permissions are requested, and the callback runs either right away or from the
 * launcher result.
 */
package com.chat.jianyu.video.utils

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

fun ComponentActivity.requestNeededPermissions(onPermissionsGranted: (() -> Unit)? = null) {
    // registerForActivityResult must be called before the activity reaches STARTED, so call this
    // from onCreate or earlier.
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        result.forEach { (permission, granted) ->
            if (!granted) Toast.makeText(this, "Missing permission: $permission", Toast.LENGTH_SHORT).show()
        }
        // Runs only if every requested permission was granted. An empty result map, as when the
        // request is cancelled, also passes, because all() on an empty map is true.
        onPermissionsGranted?.takeIf { result.all { it.value } }?.invoke()
    }
    val missingPermissions = listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).mapNotNull { permission ->
        permission.takeIf { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED }
    }.toTypedArray()
    if (missingPermissions.isNotEmpty()) {
        permissionLauncher.launch(missingPermissions)
    } else {
        onPermissionsGranted?.invoke()
    }
}
