package com.mirevo.dmsnmg.hodklerg

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.edfskjg.adksjrg.isGetStroPermiss
import com.edfskjg.adksjrg.stroPermiss

class JDSHEJRSGSRFQ : BasePageActivity() {

    override val pageTitle get() = "存储权限"

    override fun initData() {
        body(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = "压缩和解压需要读取和保存手机存储中的文件，请允许存储权限。" })
            addView(Button(context).apply {
                text = "允许"
                setOnClickListener { ActivityCompat.requestPermissions(this@JDSHEJRSGSRFQ, stroPermiss, 1) }
            })
        })
    }

    override fun onResume() {
        super.onResume()
        if (isGetStroPermiss()) finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when {
            isGetStroPermiss() -> finish()
            // Android no longer asks: the app's settings page is the way left.
            !ActivityCompat.shouldShowRequestPermissionRationale(this, stroPermiss[0]) ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
    }
}
