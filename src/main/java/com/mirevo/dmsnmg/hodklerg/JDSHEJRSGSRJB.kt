/*
 * Main screen with two text tabs that swap HomeFragment or CookbookFragment into kgcontent,
 * coloring the chosen tab with epdi and the other with krlsnsw_utrf.
 */
package com.mirevo.dmsnmg.hodklerg

import android.os.Bundle
import android.widget.TextView
import com.lxzj.compres.ysjyw.R
import com.mirevo.dmsnmg.caeofsgr.CookbookFragment
import com.mirevo.dmsnmg.vadsgbd.BaseActivity

class JDSHEJRSGSRJB : BaseActivity() {

    override fun setLayoutId() = R.layout.kgmain

    override fun initView(savedInstanceState: Bundle?) {
        val tabs = listOf(findViewById<TextView>(R.id.kgtab1), findViewById<TextView>(R.id.kgtab2))
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                tabs.forEach { it.setTextColor(resources.getColor(if (it == tab) R.color.epdi else R.color.krlsnsw_utrf)) }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.kgcontent, if (index == 0) HomeFragment() else CookbookFragment()).commit()
            }
        }
        // The first tab is chosen only on a fresh start; after recreation the fragment manager
        // restores the previous fragment itself.
        if (savedInstanceState == null) tabs[0].performClick()
    }

    override fun initData() {}
}
