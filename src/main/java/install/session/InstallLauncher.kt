package install.session

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstallLauncher(
    private val context: InstallContext,
    private val uri: Uri
) {

    /**
     * Runs [ApkSessionInstaller] for [uri] on the IO dispatcher.
     */
    suspend fun launch() {
        // Session creation and stream copying block, so they run off the caller's thread.
        withContext(Dispatchers.IO) {
            ApkSessionInstaller(context, uri).install()
        }
    }
}
