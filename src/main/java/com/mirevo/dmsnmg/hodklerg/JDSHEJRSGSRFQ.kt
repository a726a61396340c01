/*
 * Permission screen that explains why storage access is needed and offers a button that asks for
 * it. It finishes as soon as both permissions are held, whether they were granted from the prompt
 * or on the settings page. When a request comes back denied and Android will no longer show the
 * prompt, it opens the app's settings page instead.
 */
package com.mirevo.dmsnmg.hodklerg

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.edfskjg.adksjrg.hasStoragePermission
import com.edfskjg.adksjrg.storagePermissions

class JDSHEJRSGSRFQ : BasePageActivity() {

    override val pageTitle get() = "存储权限"

    override fun initData() {
        body(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // These padding values are pixels, not dp.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "压缩和解压需要读取和保存手机存储中的文件，请允许存储权限。" })
            addView(Button(context).apply {
                text = "允许"
                setOnClickListener { ActivityCompat.requestPermissions(this@JDSHEJRSGSRFQ, storagePermissions, 1) }
            })
        })
    }

    override fun onResume() {
        super.onResume()
        // Checking in onResume also catches a grant made on the settings page, because returning
        // from there resumes this screen.
        if (hasStoragePermission()) finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            hasStoragePermission() -> finish()
            // Android no longer asks: the app's settings page is the way left.
            !ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[0]) ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
    }
}
