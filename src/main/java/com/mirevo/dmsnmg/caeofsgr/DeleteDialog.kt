/*
 * Confirmation dialog that calls onClickAgree on its listener only when the positive button is
 * pressed; the negative button just closes it.
 */
package com.mirevo.dmsnmg.caeofsgr

import android.app.Activity
import android.app.AlertDialog

class DeleteDialog(activity: Activity) : AlertDialog(activity) {

    private var listen: OnClickListen? = null

    init {
        setMessage("确定要删除这个菜谱吗？")
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        // With no listener set, agreeing only closes the dialog.
        setButton(BUTTON_POSITIVE, "同意") { _, _ -> listen?.onClickAgree() }
    }

    fun setOnClickAgree(listen: OnClickListen) {
        this.listen = listen
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}
