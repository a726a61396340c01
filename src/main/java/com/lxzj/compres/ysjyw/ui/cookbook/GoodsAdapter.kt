/*
 * Binds GoodsBean rows with a check mark and two editable fields, writing each edit straight back
 * into the bean so the list data holds what the user typed. Clicks on the check mark and on xtdwu
 * go to the item-child click listener; the adapter itself never changes isChoose.
 */
package com.lxzj.compres.ysjyw.ui.cookbook

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxzj.compres.ysjyw.R
import com.mirevo.dmsnmg.caeofsgr.GoodsBean

class GoodsAdapter(activity: Activity) : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.kgitem) {

    init {
        addChildClickViewIds(R.id.sznzpxr, R.id.xtdwu)
    }

    override fun convert(holder: BaseViewHolder, item: GoodsBean) {
        // The check mark is a text glyph, a ticked or empty box, redrawn from isChoose on every
        // bind.
        holder.setText(R.id.sznzpxr, if (item.isChoose) "☑" else "☐")
        bind(holder.getView(R.id.kgname), item.name) { item.name = it }
        bind(holder.getView(R.id.kgcount), item.count) { item.count = it }
    }

    // A recycled row drops the previous item's watcher before it shows this item's text.
    private fun bind(edit: EditText, text: String, save: (String) -> Unit) {
        (edit.tag as? TextWatcher)?.let { edit.removeTextChangedListener(it) }
        // setText runs before the new watcher is added, so showing the bound text does not call
        // save.
        edit.setText(text)
        // The tag holds the watcher so that the next bind of this row can find and remove it.
        edit.tag = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every keystroke saves the whole current text into the captured item; count stays
            // free-form text.
            override fun afterTextChanged(s: Editable) = save(s.toString())
        }.also { edit.addTextChangedListener(it) }
    }
}
