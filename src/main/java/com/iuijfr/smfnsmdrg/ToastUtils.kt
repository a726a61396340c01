/*
 * Shows a short toast through the context held in JDSHEJRSGSRJA.app.
 */
package com.iuijfr.smfnsmdrg

import android.widget.Toast
import com.mirevo.dmsnmg.vadsgbd.JDSHEJRSGSRJA

object ToastUtils {

    fun showShort(msg: String) = Toast.makeText(JDSHEJRSGSRJA.app, msg, Toast.LENGTH_SHORT).show()
}
