/*
 * Starts JDSHEJRSGSRKB from the given activity, passing url and title as the extras it reads.
 */
package com.mirevo.dmsnmg.wadsgrg

import android.app.Activity
import android.content.Intent

object WebUtils {

    fun showWeb1(activity: Activity, url: String, title: String, type: Int) =
        activity.startActivity(Intent(activity, JDSHEJRSGSRKB::class.java).putExtra("url", url).putExtra("title", title))
}
