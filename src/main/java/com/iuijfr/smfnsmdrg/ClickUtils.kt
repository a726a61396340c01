/*
 * Throttles view clicks: doubleClick installs a listener that drops any click within 800 ms of the
 * last accepted one.
 */
package com.iuijfr.smfnsmdrg

import android.os.SystemClock
import android.view.View

object ClickUtils {

    fun doubleClick(view: View, event: OnEvent) {
        // Starting at -1000 always lets the first click pass, because now minus -1000 is at least
        // 1000.
        var last = -1000L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= 800) {
                last = now
                event.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
