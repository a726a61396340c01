/*
 * Shows the stored cookbook list or an empty view, and lets the user add, edit or delete entries
 * through dialogs that open only inside the block passed to loadInter. Every change ends with
 * getCookbookList, which rereads all entries from CookbookDb. initData pads the header for the
 * status bar, writes today's date and sets the is_cook_book flag. onResume clears that flag when
 * it calls loadGGNative on zsdfmf.
 */
package com.mirevo.dmsnmg.caeofsgr

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edfskjg.adksjrg.loadGGNative
import com.edfskjg.adksjrg.loadInter
import com.iuijfr.smfnsmdrg.ClickUtils
import com.iuijfr.smfnsmdrg.SpUtils
import com.iuijfr.smfnsmdrg.StatusBarUtils
import com.iuijfr.smfnsmdrg.TimeUtils
import com.lxzj.compres.ysjyw.R
import com.lxzj.compres.ysjyw.ui.cookbook.CookbookAdapter
import com.mirevo.dmsnmg.vadsgbd.BaseFragment

class CookbookFragment : BaseFragment() {

    /**
     * Created in initData; getCookbookList reaches it through null-safe calls.
     */
    private var adapter: CookbookAdapter? = null

    override fun initView() {

    }

    override fun setLayoutResId(): Int {
        return R.layout.znzt_rmurja_urxk
    }

    override fun onResume() {
        super.onResume()
        // The native ad is loaded once, on the first resume after initData set the flag
        if (SpUtils.getBoolean("is_cook_book")) {
            // The flag is cleared before the load starts, so a later resume never retries it, even
            // if this load fails. It is only re-armed when initData runs again.
            SpUtils.set("is_cook_book", false)
            val idFrame: FrameLayout = requireView().findViewById(R.id.zsdfmf)
            loadGGNative(requireActivity(), idFrame)
        }
    }

    override fun initData() {
        // Arms the one-shot native ad load in onResume.
        SpUtils.set("is_cook_book", true)
        // rl is the header, whose top padding grows by the status bar height.
        val rl: RelativeLayout = requireView().findViewById(R.id.xbnvag_ywpgoz)
        StatusBarUtils.setPaddingSmart(requireActivity(), rl)
        // false clears the light-status-bar bit, so the status bar icons stay light.
        StatusBarUtils.darkMode(requireActivity(), false)
        // The date is written once, when initData runs, and does not change while the page stays
        // open.
        requireView().findViewById<TextView>(R.id.lufzhk_rfrgzf).text = "时间：" + TimeUtils.getTodayTime()

        requireView().findViewById<RecyclerView>(R.id.ugveoy).layoutManager = LinearLayoutManager(requireActivity())
        adapter = CookbookAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.ugveoy).adapter = adapter
        getCookbookList()
        // Only the utgt and xtdwu views, registered in CookbookAdapter, reach this listener.
        adapter?.setOnItemChildClickListener { adp, view1, position ->
            getCookbookList()
            val bean: CookbookBean = adp.getItem(position) as CookbookBean
            when (view1.id) {
                R.id.utgt -> {
                    // The edit dialog opens only from the interstitial callback, so it appears
                    // after the ad step completes.
                    loadInter(requireActivity()) {
                        // The dialog receives the entry read just above, and its onAdd callback
                        // reloads the list.
                        val dialog = CookbookDialog(requireActivity(), bean)
                        dialog.setOnSelectClickListener(object : CookbookDialog.OnSelectClickListener {
                            override fun onAdd() {
                                getCookbookList()
                            }
                        })
                        dialog.show()
                    }
                }

                R.id.xtdwu -> {
                    loadInter(requireActivity()) {
                        val deleteDialog = DeleteDialog(requireActivity())
                        deleteDialog.setOnClickAgree(object : DeleteDialog.OnClickListen {
                            override fun onClickAgree() {
                                // Deletion happens only on agree; the reload keeps the list and
                                // empty view in step with storage.
                                CookbookDb.deleteCookbook(bean)
                                getCookbookList()
                            }
                        })
                        deleteDialog.show()
                    }
                }
            }
        }

        val jgFab: ImageView = requireView().findViewById(R.id.gjdqqd_tmoqix)
        // doubleClick drops taps within 800 ms, so a quick second tap does not start a second
        // loadInter.
        ClickUtils.doubleClick(jgFab, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(requireActivity()) {
                    // Built without a bean, unlike the item path, so this dialog adds a new entry.
                    // onAdd reloads the list to show it.
                    val dialog = CookbookDialog(requireActivity())
                    dialog.setOnSelectClickListener(object : CookbookDialog.OnSelectClickListener {
                        override fun onAdd() {
                            getCookbookList()
                        }
                    })
                    dialog.show()
                }
            }
        })

    }

    /**
     * Reloads the stored cookbook list and shows either the list or the empty view. When the list
     * is empty the adapter keeps its previous items; they are only hidden.
     */
    fun getCookbookList() {
        // Reads the whole table synchronously on the calling thread.
        val list = CookbookDb.getCookbookList()
        if (list.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.bpvvkdk_kkacdr).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ugveoy).visibility = View.VISIBLE
            // setNewInstance replaces the adapter's items with the new list.
            adapter?.setNewInstance(list)
        } else {
            requireView().findViewById<LinearLayout>(R.id.bpvvkdk_kkacdr).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.ugveoy).visibility = View.GONE
        }
    }
}
