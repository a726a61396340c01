package com.mirevo.dmsnmg.hodklerg

import com.diadoef.ldsklg.JDSHEJRSGSRHO
import com.fiaudisel.adjasenmrsg.JDSHEJRSGSRIS
import java.io.File

class JDSHEJRSGSRFS : JDSHEJRSGSRFM() {

    override val pageTitle get() = "解压"

    override fun accept(file: File) = file.extension.lowercase() in listOf("zip", "rar")

    override fun pick(path: String) = JDSHEJRSGSRHO(
        this, listOf(path), "", 1, if (path.endsWith(".zip", true)) 1 else 2, JDSHEJRSGSRIS.deCompressFilePath
    ).show()
}
