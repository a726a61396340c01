/*
 * Shows one web page: the title comes from the title extra, and initData hands body a
 * JavaScript-enabled WebView that loads the url extra inside this screen.
 */
package com.mirevo.dmsnmg.wadsgrg

import android.webkit.WebView
import android.webkit.WebViewClient
import com.mirevo.dmsnmg.hodklerg.BasePageActivity

class JDSHEJRSGSRKB : BasePageActivity() {

    override val pageTitle get() = intent.getStringExtra("title")

    override fun initData() {
        body(WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url")!!)
        })
    }
}
