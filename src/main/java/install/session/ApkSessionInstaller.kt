/*
 * Streams an APK from a content URI into a full-install package installer session and commits it.
 * The expected length from ApkSizeQuery is passed to openWrite, and bytes are copied in 8 KB
 * chunks and synced. Only then is the session committed with a broadcast PendingIntent aimed at
 * InstallReceiver, through which the installer reports the outcome.
 */
package install.session

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import com.talmevio.apk.installer.receiver.InstallReceiver
import common.ApkSizeQuery
import app.logging.ErrorLogger

/**
 * Writes the APK at [uri] into a package installer session
 * and commits it.
 */
class ApkSessionInstaller(
    private val context: InstallContext,
    private val uri: Uri
) {
    fun install() {
        // A null stream skips everything, so no session is created.
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            val packageInstaller = context.packageInstaller
            val sizeQuery = ApkSizeQuery(17, false)
            sizeQuery.context = context.getApplication<Application>()
            sizeQuery.uri = uri
            val packageSize = sizeQuery.size()
            val params = PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL
            )
            val sessionId = packageInstaller.createSession(params)
            val session = packageInstaller.openSession(sessionId)
            try {
                session.openWrite("mostly-unused", 0, packageSize).use { sessionStream ->
                    val buffer = ByteArray(8192)
                    var length: Int
                    // read returns -1 at end of stream; each pass writes only the bytes actually
                    // read.
                    while (inputStream.read(buffer).also { length = it } >= 0) {
                        sessionStream.write(buffer, 0, length)
                    }
                    session.fsync(sessionStream)
                }
            } catch (e: Exception) {
                // a failed write abandons the session uncommitted; the caller shows the error
                session.abandon()
                throw e
            }
            val intent = Intent(context.getApplication<Application>(), InstallReceiver::class.java)
            // From API 31 a mutability flag is required; mutable lets the installer add status
            // extras to the delivered intent.
            val pendingIntent = PendingIntent.getBroadcast(
                    context.getApplication<Application>(),
                    3439,
                    intent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Commit failures are only logged, not rethrown, and the session is then left
            // unclosed.
            try {
                session.commit(pendingIntent.intentSender)
                session.close()
            } catch (e: Exception) {
                ErrorLogger.get().log(Throwable("SESSION COMMIT ERROR:${e.message}"))
            }
        }
    }
}
