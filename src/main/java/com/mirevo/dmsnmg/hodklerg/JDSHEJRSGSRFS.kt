/*
 * Reuses JDSHEJRSGSRFM's file scan to list zip and rar archives, and extracts the tapped one into
 * the decompress folder.
 */
package com.mirevo.dmsnmg.hodklerg

import com.diadoef.ldsklg.CompressProgressDialog
import com.fiaudisel.adjasenmrsg.FilePathUtils
import java.io.File

class JDSHEJRSGSRFS : JDSHEJRSGSRFM() {

    override val pageTitle get() = "解压"

    override fun accept(file: File) = file.extension.lowercase() in listOf("zip", "rar")

    /**
     * Any path not ending in .zip, in any letter case, gets type 2 and goes to the rar extractor;
     * for example, a.RAR does, and b.ZIP counts as zip.
     */
    override fun pick(path: String) = CompressProgressDialog(
        this, listOf(path), "", 1, if (path.endsWith(".zip", true)) 1 else 2, FilePathUtils.deCompressFilePath
    ).show()
}
