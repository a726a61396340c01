/*
 * Adjusts a view and the window flags around the system status bar.
 */
package com.iuijfr.smfnsmdrg

import android.app.Activity
import android.view.View

object StatusBarUtils {

    fun setPaddingSmart(activity: Activity, view: View) {
        // Looks up the framework's status_bar_height dimension; if it is missing, id is 0 and no
        // padding is added.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // Adds to the existing top padding, so calling this twice on one view pads it twice.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    // dark: dark status bar icons for a light background
    fun darkMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Sets or clears only the light-status-bar bit and leaves every other flag as it was.
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
