package com.fiaudisel.adjasenmrsg

object JDSHEJRSGSRIT {

    fun getFileType(path: String): FileType {
        val extension = path.substringAfterLast('.', "").lowercase()
        return FileType.values().firstOrNull { extension in it.extensions } ?: FileType.OTHER
    }
}
