/*
 * Runs the install in the view model's scope, handing this view model and the URI to
 * InstallLauncher. Any Exception it throws becomes an error dialog through the callback. The
 * getters read the Application each time, so nothing is cached.
 */
package install.session

import android.app.Application
import android.content.ContentResolver
import android.content.pm.PackageInstaller
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.shared.WrapperHandler
import kotlinx.coroutines.launch

/**
 * Installs a picked APK; a failure before the commit is shown through [callback].
 */
class InstallContext(application: Application, private val callback: WrapperHandler) : AndroidViewModel(application) {
    val contentResolver: ContentResolver
        get() = getApplication<Application>().contentResolver

    val packageInstaller: PackageInstaller
        get() = getApplication<Application>().packageManager.packageInstaller

    fun installApk(uri: Uri) {
        viewModelScope.launch {
            try {
                InstallLauncher(this@InstallContext, uri).launch()
            } catch (e: Exception) {
                // A null message falls back to the exception's toString, so the dialog always gets
                // text.
                callback.showErrorDialog(e.message ?: e.toString())
            }
        }
    }
}
