/*
 * Fixes the start-up order for activities: onCreate sets the layout id a subclass returns, then
 * runs initView with the saved state, then initData.
 */
package com.mirevo.dmsnmg.vadsgbd

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()
}
