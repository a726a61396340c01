// Stand-in for the ad service (interstitial, full-screen and native ads): it shows no ad and
// goes straight on to the callback.
package com.edfskjg.adksjrg

import android.app.Activity
import android.view.ViewGroup

fun Activity.loadInter(block: () -> Unit) = block()

@JvmName("loadInterFor")
fun loadInter(activity: Activity, block: () -> Unit) = activity.loadInter(block)

fun Activity.loadFull(block: () -> Unit) = block()

@JvmName("loadFullFor")
fun loadFull(activity: Activity, block: () -> Unit) = activity.loadFull(block)

fun Activity.loadGGNative(frame: ViewGroup) {}

@JvmName("loadGGNativeFor")
fun loadGGNative(activity: Activity, frame: ViewGroup) = activity.loadGGNative(frame)
