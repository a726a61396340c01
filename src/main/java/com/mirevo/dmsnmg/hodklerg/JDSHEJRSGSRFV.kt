/*
 * Shows two lists of archive records, decompressed output and compressed archives, and switches
 * between them with two tab headers; each list has its own RecordAdapter and backing list.
 * getRecordData scans a folder from FilePathUtils on the IO dispatcher, sorts the entries and
 * hands the new list to the matching adapter on the main thread. Which list gets reloaded on
 * pull-to-refresh or on a RecordChangeEvent depends only on whether the RecyclerView svwnnxr is
 * visible. Tapping a decompressed entry opens it by file type. Tapping a compressed entry opens a
 * destination dialog; its custom-folder picker returns through onActivityResult with request code
 * 1003, and then a progress dialog runs the extraction.
 */
package com.mirevo.dmsnmg.hodklerg

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.beasnfrsg.dkagsf.FileBean
import com.beasnfrsg.dkagsf.RecordChangeEvent
import com.diadoef.ldsklg.CompressProgressDialog
import com.diadoef.ldsklg.DeCompressLocalDialog
import com.edfskjg.adksjrg.hasStoragePermission
import com.edfskjg.adksjrg.loadGGNative
import com.edfskjg.adksjrg.loadFull
import com.edfskjg.adksjrg.loadInter
import com.esjkmg.mdsnmgg.RecordAdapter
import com.fiaudisel.adjasenmrsg.FilePathUtils
import com.fiaudisel.adjasenmrsg.FileType
import com.fiaudisel.adjasenmrsg.FileTypeUtils
import com.fiaudisel.adjasenmrsg.UriUtils
import com.iuijfr.smfnsmdrg.ClickUtils
import com.iuijfr.smfnsmdrg.SpUtils
import com.iuijfr.smfnsmdrg.StatusBarUtils
import com.lxzj.compres.ysjyw.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mirevo.dmsnmg.vadsgbd.BaseActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

import java.io.File

class JDSHEJRSGSRFV : BaseActivity() {
    
    /**
     * Bound in initView to the RecyclerView jqvxnjd_khqqj, which holds the compressed records
     * (type 2 in getRecordData).
     */
    private val mCompressAdapter by lazy { RecordAdapter(2) }
    /**
     * Bound in initView to the RecyclerView svwnnxr, which holds the decompressed records (type 1
     * in getRecordData).
     */
    private val mDeCompressAdapter by lazy { RecordAdapter(1) }
    /**
     * Created on the first showDeCompressLocalDialog call and then reused, so onActivityResult can
     * send the picked folder to the same instance that is on screen.
     */
    private var mDeCompressLocalDialog: DeCompressLocalDialog? = null
    
    /**
     * getRecordData replaces these lists and passes the same object to the adapter, so an item
     * position from a click indexes the entry that is shown.
     */
    var mCompressDatas: MutableList<FileBean> = mutableListOf()
    var mDeCompressDatas: MutableList<FileBean> = mutableListOf()
    
    override fun onPause() {
        super.onPause()
        SpUtils.set("isFirst", true)
    }
    
    override fun initView(savedInstanceState: Bundle?) {
        SpUtils.set("isFirst1", true)
        loadGGNative(this, findViewById<FrameLayout>(R.id.aqiliv_tmwq))
        // Registration here is paired with unregister in onDestroy; while registered, onEvent
        // reloads the visible list.
        EventBus.getDefault().register(this)
        
        findViewById<RelativeLayout>(R.id.xbnvag_ywpgoz).apply {
            StatusBarUtils.setPaddingSmart(this@JDSHEJRSGSRFV, this)
        }
        
        findViewById<ImageView>(R.id.srwmlw_kdfseu).setOnClickListener {
            finish()
        }
        
        // The decompressed tab makes its own label bold at 17sp, shows its indicator, dims the
        // other tab and makes svwnnxr visible; onEvent and onRefresh later read that visibility to
        // pick type 1.
        ClickUtils.doubleClick(findViewById<LinearLayout>(R.id.nigln_dqen), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@JDSHEJRSGSRFV) {}
                findViewById<TextView>(R.id.euhomp).apply {
                    textSize = 17f
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    setTextColor(resources.getColor(R.color.epdi))
                }
                findViewById<ImageView>(R.id.uauftpd_thjhyhw).visibility = View.VISIBLE
                findViewById<TextView>(R.id.zpjsn_gnpnh).apply {
                    textSize = 14f
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    setTextColor(resources.getColor(R.color.krlsnsw_utrf))
                }
                findViewById<ImageView>(R.id.lscb_hpnhkcu).visibility = View.INVISIBLE
                findViewById<RecyclerView>(R.id.svwnnxr).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.jqvxnjd_khqqj).visibility = View.GONE
                getRecordData(1)
            }
        })
        
        // Mirror of the first tab: the compressed list becomes visible, and svwnnxr is set to
        // GONE, so later refreshes resolve to type 2.
        ClickUtils.doubleClick(findViewById<LinearLayout>(R.id.haateg_pjpe), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@JDSHEJRSGSRFV) {}
                findViewById<TextView>(R.id.euhomp).apply {
                    textSize = 14f
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    setTextColor(resources.getColor(R.color.krlsnsw_utrf))
                }
                findViewById<ImageView>(R.id.uauftpd_thjhyhw).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.zpjsn_gnpnh).apply {
                    textSize = 17f
                    setTextColor(resources.getColor(R.color.epdi))
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                findViewById<ImageView>(R.id.lscb_hpnhkcu).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.svwnnxr).visibility = View.GONE
                findViewById<RecyclerView>(R.id.jqvxnjd_khqqj).visibility = View.VISIBLE
                getRecordData(2)
            }
        })
        
        mDeCompressAdapter.apply {
            findViewById<RecyclerView>(R.id.svwnnxr).adapter = this
            this.setNewInstance(mDeCompressDatas)
            this.setEmptyView(R.layout.xbmtc_fgeu)
            // emptyLayout is only filled in after setEmptyView, so this line must stay after that
            // call or the !! throws.
            this.emptyLayout!!.findViewById<TextView>(R.id.hwnfb_tuegn).text = "暂无解压记录"
            this.setOnItemClickListener { adapter, view, position ->
                loadInter(this@JDSHEJRSGSRFV) {
                    // Image, video and audio all open JDSHEJRSGSRFU and differ only in the
                    // "fifle_type" extra: 1, 2 or 3.
                    when (FileTypeUtils.getFileType(mDeCompressDatas[position].file.path)) {
                        FileType.IMAGE -> {
                            AnkoInternals.internalStartActivity(this@JDSHEJRSGSRFV, JDSHEJRSGSRFU::class.java, arrayOf("path_url" to mDeCompressDatas[position].file.path, "titleName" to mDeCompressDatas[position].name, "fifle_type" to 1))
                        }
                        FileType.VIDEO -> {
                            AnkoInternals.internalStartActivity(this@JDSHEJRSGSRFV, JDSHEJRSGSRFU::class.java, arrayOf("path_url" to mDeCompressDatas[position].file.path, "titleName" to mDeCompressDatas[position].name, "fifle_type" to 2))
                        }
                        FileType.AUDIO -> {
                            AnkoInternals.internalStartActivity(this@JDSHEJRSGSRFV, JDSHEJRSGSRFU::class.java, arrayOf("path_url" to mDeCompressDatas[position].file.path, "titleName" to mDeCompressDatas[position].name, "fifle_type" to 3))
                        }
                        FileType.OTHER -> {
                            // Any other type goes to an outside app through ACTION_VIEW with a
                            // wildcard MIME type; if no app can handle it, the exception is caught
                            // and a toast is shown.
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    FileProvider.getUriForFile(this@JDSHEJRSGSRFV, "$packageName.fileprovider", mDeCompressDatas[position].file)
                                } else {
                                    Uri.fromFile(mDeCompressDatas[position].file)
                                }
                                intent.setDataAndType(uri, "*/*")
                                startActivity(intent)
                            } catch (e: Exception) {
                                Toast.makeText(this@JDSHEJRSGSRFV, "没有找到可以打开此类文件的应用", Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        
        mCompressAdapter.apply {
            findViewById<RecyclerView>(R.id.jqvxnjd_khqqj).adapter = this
            this.setNewInstance(mCompressDatas)
            this.setEmptyView(R.layout.xbmtc_fgeu)
            this.emptyLayout!!.findViewById<TextView>(R.id.hwnfb_tuegn).text = "暂无压缩记录"
            // Tapping a compressed record offers to extract it, using that record's path as the
            // source.
            this.setOnItemClickListener { adapter, view, position ->
                loadInter(this@JDSHEJRSGSRFV) {
                    showDeCompressLocalDialog(mCompressDatas[position].file.path)
                }
            }
        }
    }
    
    fun showDeCompressLocalDialog(mpath: String) {
        // The listeners are set again on every call, so the extract callback always captures the
        // mpath of the latest tap, not an earlier one.
        if (mDeCompressLocalDialog == null) mDeCompressLocalDialog = DeCompressLocalDialog(this)
        mDeCompressLocalDialog?.let { dialog ->
            dialog.show()
            dialog.setOnCustomPathClickListener {
                try {
                    // The folder picker returns its result to onActivityResult under request code
                    // 1003, which forwards the chosen path to this same dialog.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                    startActivityForResult(intent, 1003)
                } catch (e: Exception) {
                    Toast.makeText(this, "无法打开文件选择器", Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
            dialog.setOnSelectDeCompressLocalListener(object : DeCompressLocalDialog.OnSelectDeCompressLocal {
                override fun deCompressLocal(path: String) {
                    // The type compares the text after the last dot with "zip", and the comparison
                    // is case-sensitive: "a.zip" gives 1, while "a.ZIP" or "a.tar.gz" give 2. A
                    // name with no dot is compared as a whole and also gives 2.
                    loadFull(this@JDSHEJRSGSRFV) {
                        // type 1 for zip archives, 2 for everything else
                        showCompressProgressDialog(mpath, path, if (mpath.substringAfterLast(".").equals("zip")) 1 else 2)
                    }
                }
            })
        }
    }
    
    fun showCompressProgressDialog(targetPath: String, destPath: String, type: Int) {
        // The single source path is wrapped in a one-element list; the chosen destination is the
        // last argument.
        CompressProgressDialog(this, listOf(targetPath), "", 1, type, destPath).show()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: RecordChangeEvent) {
        // Reloads the list that is shown: type 1 while svwnnxr is visible, otherwise type 2.
        getRecordData(if (findViewById<RecyclerView>(R.id.svwnnxr).visibility == View.VISIBLE) 1 else 2)
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful folder pick is handled. If the URI is missing or cannot be turned into
        // a path, null is passed on to the dialog.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            val path = uri?.let { UriUtils.getPathFromUri(this, it) }
            mDeCompressLocalDialog?.updateSelectedPath(path)
        }
    }
    
    override fun initData() {
        // On startup only the decompressed list is loaded, and only when storage permission is
        // held; otherwise both lists stay empty until a refresh or a tab tap.
        if (hasStoragePermission(this)) {
            getRecordData(1)
        }
        findViewById<SmartRefreshLayout>(R.id.bserjnl).apply {
            // Load-more is turned off, so the empty onLoadMore below is never reached; only
            // pull-to-refresh reloads.
            this.setEnableLoadMore(false)
            this.setEnableRefresh(true)
            this.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
                
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getRecordData(if (findViewById<RecyclerView>(R.id.svwnnxr).visibility == View.VISIBLE) 1 else 2)
                }
            })
        }
    }
    
    // type 1 lists the decompressed records, any other value the compressed ones
    private fun getRecordData(type: Int) {
        // The refresh indicator is closed at once, before the scan runs, so it never waits for the
        // IO work.
        findViewById<SmartRefreshLayout>(R.id.bserjnl).finishRefresh()
        
        // Launched in lifecycleScope, so the scan is cancelled when the activity is destroyed and
        // never updates a dead adapter.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // directories first, then newest first
                val files = (if (type == 1) FilePathUtils.deCompressFilePath
                else FilePathUtils.compressFilePath)?.let { File(it) }?.listFiles()?.map { file ->
                    FileBean(file, file.name, file.isDirectory, file.lastModified(), if (file.isFile) file.length() else 0L)
                }?.sortedWith(compareBy<FileBean>({ !it.isDirectory }, { -it.lastModified }))
                
                // For example, folder A (modified at 5), file b (at 9) and file c (at 3) come out
                // as A, b, c: false sorts before true on !isDirectory, then the negated time sorts
                // ascending. A null folder path or an unreadable folder makes files null, which
                // becomes an empty list.
                withContext(Dispatchers.Main) {
                    if (type == 1) {
                        // The field is reassigned before setNewInstance, so click handlers that
                        // read mDeCompressDatas[position] index the list the adapter now shows.
                        mDeCompressDatas = files?.toMutableList() ?: mutableListOf()
                        mDeCompressAdapter.setNewInstance(mDeCompressDatas)
                    } else {
                        mCompressDatas = files?.toMutableList() ?: mutableListOf()
                        mCompressAdapter.setNewInstance(mCompressDatas)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
    
    override fun onResume() {
        super.onResume()
    }
    
    override fun setLayoutId(): Int {
        return R.layout.jclp_gnpo
    }
}
