/*
 * Turns a document-tree Uri picked on primary shared storage into a plain file path under the
 * external storage root.
 */
package com.fiaudisel.adjasenmrsg

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import java.io.File

object UriUtils {

    // A folder picked on primary storage ("primary:Some/Dir") as a file path; null for others.
    fun getPathFromUri(context: Context, uri: Uri): String? {
        // getTreeDocumentId throws for Uris that are not tree Uris, and runCatching turns that
        // into a null result.
        val id = runCatching { DocumentsContract.getTreeDocumentId(uri) }.getOrNull() ?: return null
        val parts = id.split(":", limit = 2)
        if (parts[0] != "primary") return null
        // An id with nothing after the colon maps to the storage root itself.
        return File(Environment.getExternalStorageDirectory(), parts.getOrElse(1) { "" }).path
    }
}
