package widget

import android.content.ClipDescription
import android.net.Uri

/** Input content info below API 25: the content uri, its description and link uri. */
class UriDescriptor(
    @JvmField val contentUri: Uri,
    @JvmField val description: ClipDescription,
    @JvmField val linkUri: Uri?,
    @JvmField val kind: Int
)
