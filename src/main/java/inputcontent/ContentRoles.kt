package inputcontent

import android.content.ClipData
import android.database.Cursor
import android.net.Uri
import android.view.ContentInfo

/** Content roles: a [ContentInfo]'s parts, and a content-provider query with [close]. */
interface ContentRoles {
    fun getClip(): ClipData

    fun getFlags(): Int

    fun getSource(): Int

    fun getContentInfo(): ContentInfo

    fun queryProvider(uri: Uri, projection: Array<out String>?, selectionArgs: Array<out String>?): Cursor?

    fun close()
}
