/*
 * Shows a bottom-anchored dialog for creating or editing a cookbook, with a title field, a
 * character counter and a list of GoodsBean rows held by GoodsAdapter. With no CookbookBean it
 * starts a new record with one empty row and an id taken from a counter kept in SpUtils. Otherwise
 * it loads the bean's id, title and goods. Adding, removing and toggling rows run in loadInter
 * callbacks. Saving checks the title and every row, then inside the loadFull callback inserts or
 * updates through CookbookDb, calls OnSelectClickListener.onAdd and dismisses.
 */
package com.mirevo.dmsnmg.caeofsgr

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.edfskjg.adksjrg.loadFull
import com.edfskjg.adksjrg.loadInter
import com.iuijfr.smfnsmdrg.ClickUtils
import com.iuijfr.smfnsmdrg.SpUtils
import com.iuijfr.smfnsmdrg.TimeUtils
import com.iuijfr.smfnsmdrg.ToastUtils
import com.lxzj.compres.ysjyw.R
import com.lxzj.compres.ysjyw.ui.cookbook.GoodsAdapter

/**
 * A null cookbookBean means create mode and a non-null one means edit mode. The bean is only read,
 * and saving builds a new CookbookBean from it.
 */
class CookbookDialog(private val activity: Activity, val cookbookBean: CookbookBean? = null): Dialog(activity, R.style.zune_exsebse) {

    internal var adapter: GoodsAdapter? = null
    internal var mOnSelectClickListener: OnSelectClickListener? = null

    /**
     * Id given to the saved record. It is set once in initView.
     */
    private var cookbookId = 0
    private var time = ""
    /**
     * True in edit mode, where saving leaves the stored id counter unchanged.
     */
    private var isEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enpmvas_xnerwqo_yfrtqrc)
        // The back key and touches outside do not close the dialog. Its own ways to close are the
        // close icon and a successful save.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        // These are the window's own attributes changed in place, so the dialog fills the screen
        // width and sits at the bottom.
        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.ugveoy).layoutManager =
            LinearLayoutManager(activity)
        adapter = GoodsAdapter(activity)
        findViewById<RecyclerView>(R.id.ugveoy).adapter = adapter

        // Example: with stored cookbooks and a counter of 4, the new id is 5. With no stored
        // cookbooks it is 1, whatever the counter holds.
        if (cookbookBean == null) {
            isEdit = false
            // New cookbook: next id after the last stored one
            cookbookId = if (CookbookDb.getCookbookList().isEmpty()) 1 else getCookbookId() + 1
            // A new cookbook opens with one blank row to fill in.
            adapter?.addData(GoodsBean())
        } else {
            isEdit = true
            cookbookId = cookbookBean.id
            time = cookbookBean.time
            findViewById<EditText>(R.id.wtzr_ygugbsz).setText(cookbookBean.title)
            // Shows the title length over 12, so "Soup" shows 4/12.
            findViewById<TextView>(R.id.abfzzxw).text = "${findViewById<EditText>(R.id.wtzr_ygugbsz).text.toString().length}/12"
            adapter?.setNewInstance(cookbookBean.goods)
        }

        findViewById<ImageView>(R.id.qmjyjfm_woulcef).setOnClickListener {
            this.dismiss()
        }

        findViewById<EditText>(R.id.wtzr_ygugbsz).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Recomputed after every edit so the counter follows typing and deletion.
                findViewById<TextView>(R.id.abfzzxw).text = "${findViewById<EditText>(R.id.wtzr_ygugbsz).text.toString().length}/12"
            }

        })

        // The new blank row is added only when the loadInter callback runs.
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.gjdqqd_tmoqix), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                activity.loadInter {
                    adapter?.addData(GoodsBean())
                }
            }
        })

        // Child clicks are told apart by view id. The xtdwu view removes the row, and the sznzpxr
        // view flips its isChoose flag.
        adapter?.setOnItemChildClickListener { a, v, position ->
            @Suppress("UNCHECKED_CAST")
            val quickAdapter = a as BaseQuickAdapter<GoodsBean, *>
            val data = a.getItem(position) as GoodsBean
            when(v.id) {
                R.id.xtdwu -> {
                    activity.loadInter {
                        quickAdapter.remove(data)
                    }
                }

                R.id.sznzpxr -> {
                    activity.loadInter {
                        data.isChoose = !data.isChoose
                        // Replaces the item at that position so the row redraws with the new flag.
                        quickAdapter.setData(position, data)
                    }
                }
            }
        }

        ClickUtils.doubleClick(findViewById<TextView>(R.id.bsdp), object : ClickUtils.OnEvent{
            override fun onEventClick() {
                // A title made only of spaces counts as empty.
                if (findViewById<EditText>(R.id.wtzr_ygugbsz).text.toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入标题")
                    return
                }
                val data = arrayListOf<GoodsBean>()
                // A new list of the same row objects, handed to the saved book.
                data.addAll(adapter!!.data)
                if (data.isEmpty()) {
                    ToastUtils.showShort("请完整输入内容")
                    return
                }
                // Every item needs both a name and a count
                for (i in data) {
                    if (i.name.isEmpty() || i.count.isEmpty()) {
                        ToastUtils.showShort("请完整输入内容")
                        return
                    }
                }
                // Storage runs only inside the loadFull callback, after every check has passed.
                activity.loadFull {
                    val book = CookbookBean()
                    // Stores a new cookbook's id as the last one used, so the next new cookbook gets
                    // id + 1. It is written only on save, so closing without saving uses up no id.
                    if (!isEdit) setCookbookId(cookbookId)
                    book.id = cookbookId
                    // Editing keeps the original time. A new cookbook gets today's time.
                    if (cookbookBean != null) {
                        book.time = cookbookBean.time
                    } else {
                        book.time = TimeUtils.getTodayTime()
                    }
                    book.title = findViewById<EditText>(R.id.wtzr_ygugbsz).text.toString().trim()
                    book.goods = data
                    if (cookbookBean != null) {
                        CookbookDb.updateCookbook(book)
                    } else {
                        CookbookDb.insertCookbook(book)
                    }
                    // The listener is told before the dialog closes, so the caller can reload its
                    // list.
                    mOnSelectClickListener?.onAdd()
                    dismiss()
                }
            }
        })
    }

    fun setOnSelectClickListener(listener: OnSelectClickListener?) {
        mOnSelectClickListener = listener
    }

    interface OnSelectClickListener{
        fun onAdd()
    }

    /**
     * The last id used is stored under "cookbook_id" in SpUtils.
     */
    fun setCookbookId(id: Int){
        SpUtils.set("cookbook_id", id)
    }

    fun getCookbookId() : Int{
        return SpUtils.getInt("cookbook_id")
    }
}
