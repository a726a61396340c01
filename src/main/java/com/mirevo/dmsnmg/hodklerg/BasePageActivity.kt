/*
 * Base for simple pages on the kgpage layout. It wires a back button that finishes the page, shows
 * pageTitle in the header, and body adds content into kgbody.
 */
package com.mirevo.dmsnmg.hodklerg

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lxzj.compres.ysjyw.R
import com.mirevo.dmsnmg.vadsgbd.BaseActivity

abstract class BasePageActivity : BaseActivity() {

    abstract val pageTitle: String?

    override fun setLayoutId() = R.layout.kgpage

    /**
     * pageTitle is read once here, so later changes to it are not shown.
     */
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.kgback).setOnClickListener { finish() }
        findViewById<TextView>(R.id.kgtitle).text = pageTitle
    }

    /**
     * body appends, so calling it twice stacks both views in the frame.
     */
    fun body(view: View) = findViewById<FrameLayout>(R.id.kgbody).addView(view)
}
