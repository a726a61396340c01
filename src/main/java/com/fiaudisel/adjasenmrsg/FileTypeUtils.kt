/*
 * Maps a path to a FileType by its lowercased extension; a path with no dot or an unknown
 * extension gives OTHER.
 */
package com.fiaudisel.adjasenmrsg

object FileTypeUtils {

    fun getFileType(path: String): FileType {
        val extension = path.substringAfterLast('.', "").lowercase()
        return FileType.values().firstOrNull { extension in it.extensions } ?: FileType.OTHER
    }
}
