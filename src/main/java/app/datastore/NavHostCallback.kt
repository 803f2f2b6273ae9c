package app.datastore

import model.AppInfo

/**
 * Opens the details screen of a chosen app.
 */
interface NavHostCallback {
    fun sendPackageMeta(appInfo: AppInfo?)
}
