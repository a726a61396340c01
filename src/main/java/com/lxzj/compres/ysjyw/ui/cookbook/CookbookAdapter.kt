/*
 * Binds CookbookBean items into kgbook rows with title and time. It registers the utgt and xtdwu
 * views so that their clicks reach the item-child click listener instead of the row click.
 */
package com.lxzj.compres.ysjyw.ui.cookbook

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxzj.compres.ysjyw.R
import com.mirevo.dmsnmg.caeofsgr.CookbookBean

class CookbookAdapter(activity: Activity) : BaseQuickAdapter<CookbookBean, BaseViewHolder>(R.layout.kgbook) {

    init {
        addChildClickViewIds(R.id.utgt, R.id.xtdwu)
    }

    override fun convert(holder: BaseViewHolder, item: CookbookBean) {
        holder.setText(R.id.kgtitle, item.title).setText(R.id.kgtime, item.time)
    }
}
