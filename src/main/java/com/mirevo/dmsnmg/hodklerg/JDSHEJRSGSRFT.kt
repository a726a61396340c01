/*
 * Variant of JDSHEJRSGSRFM that lists office, PDF and text files and compresses the tapped one
 * into a zip.
 */
package com.mirevo.dmsnmg.hodklerg

import java.io.File

class JDSHEJRSGSRFT : JDSHEJRSGSRFM() {

    override val pageTitle get() = "文档压缩"

    override fun accept(file: File) =
        file.extension.lowercase() in listOf("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt")
}
