/*
 * Lists every file on external storage that matches one media category, newest first, and
 * compresses the tapped file into the compress folder with CompressProgressDialog. Subclasses
 * change which files are listed by overriding accept, and what a tap does by overriding pick,
 * while reusing the scan and the list. The scan runs on the IO dispatcher in lifecycleScope and
 * hands its result to the adapter on Main.
 */
package com.mirevo.dmsnmg.hodklerg

import android.os.Environment
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beasnfrsg.dkagsf.FileBean
import com.diadoef.ldsklg.CompressProgressDialog
import com.esjkmg.mdsnmgg.RecordAdapter
import com.fiaudisel.adjasenmrsg.FilePathUtils
import com.fiaudisel.adjasenmrsg.FileType
import com.fiaudisel.adjasenmrsg.FileTypeUtils
import com.lxzj.compres.ysjyw.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

open class JDSHEJRSGSRFM : BasePageActivity() {

    private val adapter = RecordAdapter(0)
    /**
     * The extra is 1-based: 1, 2 and 3 give index 0, 1 and 2, which are audio, video and image. A
     * value outside 1 to 3 makes the list lookups throw.
     */
    private val mediaType get() = intent.getIntExtra("mediaType", 1) - 1

    override val pageTitle: String? get() = listOf("音频", "视频", "图片")[mediaType] + "压缩"

    open fun accept(file: File) =
        FileTypeUtils.getFileType(file.path) == listOf(FileType.AUDIO, FileType.VIDEO, FileType.IMAGE)[mediaType]

    /**
     * Mode 2 compresses into one zip named after the picked file; the type argument 1 is read only
     * when extracting.
     */
    open fun pick(path: String) = CompressProgressDialog(this, listOf(path), "", 2, 1, FilePathUtils.compressFilePath).show()

    override fun initData() {
        body(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        adapter.setEmptyView(R.layout.xbmtc_fgeu)
        // emptyLayout exists once setEmptyView has run, which the !! relies on.
        adapter.emptyLayout!!.findViewById<TextView>(R.id.hwnfb_tuegn).text = "暂无文件"
        adapter.setOnItemClickListener { _, _, position -> pick(adapter.getItem(position).file.path) }
        lifecycleScope.launch(Dispatchers.IO) {
            val root = Environment.getExternalStorageDirectory()
            // onEnter skips hidden folders and everything under them, but the root is always
            // entered.
            val files = root.walkTopDown().onEnter { it == root || !it.isHidden }
                .filter { it.isFile && accept(it) }.sortedByDescending { it.lastModified() }
                .map { FileBean(it, it.name, false, it.lastModified(), it.length()) }.toMutableList()
            // The whole list arrives at once when the walk finishes; until then the adapter has no
            // items.
            withContext(Dispatchers.Main) { adapter.setNewInstance(files) }
        }
    }
}
