package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo
import androidx.annotation.RequiresApi

/** Input content info from API 25 (N_MR1) on: the platform's [InputContentInfo]. */
@RequiresApi(25)
class ContentInfoApi25(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
    @JvmField
    val info = InputContentInfo(contentUri, description, linkUri)
}
