/*
 * Gives the app's compress and decompress output folders on external storage, creating them on
 * every read.
 */
package com.fiaudisel.adjasenmrsg

import android.os.Environment
import java.io.File

object FilePathUtils {

    val compressFilePath get() = folder("compress")

    val deCompressFilePath get() = folder("decompress")

    /**
     * mkdirs runs on each access, so a deleted folder is recreated; its result is ignored.
     */
    private fun folder(name: String) =
        File(Environment.getExternalStorageDirectory(), "ysjyw/$name").apply { mkdirs() }.path
}
