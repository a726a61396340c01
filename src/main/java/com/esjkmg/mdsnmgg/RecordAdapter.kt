/*
 * Binds FileBean items into kgrow rows: the name on one line, and on the other a size or folder
 * label followed by the modification time.
 */
package com.esjkmg.mdsnmgg

import android.text.format.Formatter
import com.beasnfrsg.dkagsf.FileBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxzj.compres.ysjyw.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordAdapter(val type: Int) : BaseQuickAdapter<FileBean, BaseViewHolder>(R.layout.kgrow) {

    override fun convert(holder: BaseViewHolder, item: FileBean) {
        // Directories show a folder label instead of a size; formatFileSize gives readable units
        // such as kB or MB.
        val size = if (item.isDirectory) "文件夹" else Formatter.formatFileSize(context, item.size)
        // Formatted in the device's default time zone to the minute; seconds are dropped.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(item.lastModified))
        holder.setText(R.id.kgtitle, item.name).setText(R.id.kgtime, "$size  $date")
    }
}
