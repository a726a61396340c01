/*
 * Shows a non-cancelable progress dialog while one archive job runs on the IO dispatcher, then
 * dismisses itself on the main thread, toasts the outcome and, on success, posts a
 * RecordChangeEvent on EventBus. The job starts in onCreate, so nothing runs until the dialog is
 * shown. mode 2 compresses; any other mode extracts, with type 1 meaning zip and any other type
 * meaning rar.
 */
package com.diadoef.ldsklg

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.beasnfrsg.dkagsf.RecordChangeEvent
import com.github.junrar.Junrar
import com.iuijfr.smfnsmdrg.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import org.greenrobot.eventbus.EventBus
import java.io.File

class CompressProgressDialog(
    context: Context,
    private val paths: List<String>,
    private val password: String,
    private val mode: Int,
    private val type: Int,
    private val destPath: String
) : AlertDialog(context) {

    /**
     * This label feeds both the progress message and the result toast; only mode 1 gets the
     * extract wording.
     */
    private val job = if (mode == 1) "解压" else "压缩"

    init {
        setMessage("正在${job}，请稍候…")
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoroutineScope(Dispatchers.IO).launch {
            // runCatching turns any exception from work, such as an archive or I/O error, into a
            // failed result, so the coroutine never crashes and the toast reports failure.
            val ok = runCatching { work() }.isSuccess
            // Dismissing, toasting and posting all run on Main.
            withContext(Dispatchers.Main) {
                dismiss()
                ToastUtils.showShort(job + if (ok) "成功" else "失败")
                if (ok) EventBus.getDefault().post(RecordChangeEvent())
            }
        }
    }

    private fun work() {
        // mkdirs makes the output folder exist before either library writes into it.
        File(destPath).mkdirs()
        when {
            // All paths go into one archive in destPath that is named after the first path. For
            // example, /sd/pic.jpg gives destPath/pic.zip.
            mode == 2 -> ZipFile(File(destPath, File(paths[0]).nameWithoutExtension + ".zip")).addFiles(paths.map { File(it) })
            // A blank password becomes a null char array, which means no password.
            type == 1 -> ZipFile(paths[0], password.ifBlank { null }?.toCharArray()).extractAll(destPath)
            else -> Junrar.extract(File(paths[0]), File(destPath))
        }
    }
}
