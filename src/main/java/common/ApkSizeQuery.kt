/*
 * Takes the size straight from the file for file: URIs and otherwise asks the content resolver for
 * OpenableColumns.SIZE. Both context and uri must be set before size() is called.
 */
package common

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Reads the size in bytes of the file behind [uri]; -1 when it is unknown.
 */
class ApkSizeQuery(val kind: Int, val exact: Boolean) {
    var context: Context? = null
    var uri: Uri? = null

    fun size(): Long {
        val source = uri!!
        if (source.scheme == ContentResolver.SCHEME_FILE) {
            return File(source.path!!).length()
        }
        context!!.contentResolver.query(source, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            // An empty cursor or a null size column falls through to -1.
            if (it.moveToFirst() && !it.isNull(0)) {
                return it.getLong(0)
            }
        }
        return -1L
    }
}
