/*
 * Reads and writes int and boolean flags in the app's private ysjyw preferences file; missing keys
 * read as 0 or false.
 */
package com.iuijfr.smfnsmdrg

import android.content.Context
import com.mirevo.dmsnmg.vadsgbd.JDSHEJRSGSRJA

object SpUtils {

    private val sp get() = JDSHEJRSGSRJA.app.getSharedPreferences("ysjyw", Context.MODE_PRIVATE)

    /**
     * apply writes in the background, but a get right after still sees the new value through the
     * in-memory cache.
     */
    fun set(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun set(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getInt(key: String) = sp.getInt(key, 0)

    fun getBoolean(key: String) = sp.getBoolean(key, false)
}
