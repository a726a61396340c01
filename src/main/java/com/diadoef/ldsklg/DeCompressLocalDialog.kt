/*
 * Dialog that shows the extraction folder, starting at FilePathUtils.deCompressFilePath, and hands
 * that folder to its OnSelectDeCompressLocal listener when confirmed. The neutral button only
 * calls the custom-path callback. The caller then passes a new folder to updateSelectedPath, which
 * changes both the message and the path the confirm button sends.
 */
package com.diadoef.ldsklg

import android.app.Activity
import android.app.AlertDialog
import com.fiaudisel.adjasenmrsg.FilePathUtils

class DeCompressLocalDialog(activity: Activity) : AlertDialog(activity) {

    private var path = FilePathUtils.deCompressFilePath
    private var customPath: (() -> Unit)? = null
    private var select: OnSelectDeCompressLocal? = null

    init {
        setTitle("解压到")
        setMessage(path)
        // The empty handler only creates the button. onStart replaces its listener, because
        // getButton returns null until the dialog has been shown.
        setButton(BUTTON_NEUTRAL, "选择文件夹") { _, _ -> }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> select?.deCompressLocal(path) }
    }

    override fun onStart() {
        super.onStart()
        // Picking a folder keeps the dialog open, so the picked path shows in it.
        getButton(BUTTON_NEUTRAL).setOnClickListener { customPath?.invoke() }
    }

    fun setOnCustomPathClickListener(listener: () -> Unit) {
        customPath = listener
    }

    fun setOnSelectDeCompressLocalListener(listener: OnSelectDeCompressLocal) {
        select = listener
    }

    fun updateSelectedPath(path: String?) {
        // A null path leaves the current folder and message unchanged.
        if (path == null) return
        this.path = path
        setMessage(path)
    }

    interface OnSelectDeCompressLocal {
        fun deCompressLocal(path: String)
    }
}
