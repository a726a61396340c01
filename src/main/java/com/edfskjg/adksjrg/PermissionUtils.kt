/*
 * Checks and requests the read and write external storage permissions. checkStoragePermission
 * chooses between running the action, making a first system request and opening the JDSHEJRSGSRFQ
 * screen, with SpUtils keeping per-key state between calls.
 */
package com.edfskjg.adksjrg

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.iuijfr.smfnsmdrg.SpUtils
import com.mirevo.dmsnmg.hodklerg.JDSHEJRSGSRFQ

val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * all means both permissions must be granted; holding only one counts as not held.
 */
fun Context.hasStoragePermission() = storagePermissions.all {
    ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
}

/**
 * Same check in non-extension form, taking the Activity as an argument.
 */
fun hasStoragePermission(activity: Activity) = activity.hasStoragePermission()

// Runs block when storage permission is held; otherwise asks for it the first time (remembered
// under key) and opens the permission screen on later tries.
fun Activity.checkStoragePermission(key: String, block: () -> Unit) {
    when {
        hasStoragePermission() -> block()
        SpUtils.getBoolean(key) -> startActivity(Intent(this, JDSHEJRSGSRFQ::class.java))
        else -> {
            SpUtils.set(key, true)
            // The block is not run after this request. Even if the user grants it, the action
            // needs another call, and the answer arrives in the Activity's
            // onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(this, storagePermissions, 1)
        }
    }
}
