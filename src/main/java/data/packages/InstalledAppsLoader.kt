/*
 * Builds one AppInfo per package the package manager reports and posts the finished list to the
 * context's installedApps. invoke only calls load, so the work runs on whatever dispatcher the
 * caller launches the block on. The list is posted once, after every package is processed, so
 * observers get it whole.
 */
package data.packages

import android.app.Application
import android.content.ContentResolver
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import model.AppInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The coroutine block that loads the apps; completion is the generated block's slot, null from Java.
class InstalledAppsLoader(
    private val context: AppsLoadContext,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = load()

    /**
     * Load all installed apps and prepare the list for
     * presentation
     */
    fun load() {
        val installedApps = context.installedApps
        val instance = context.getApplication<Application>()
        val pm = instance.applicationContext.packageManager
        // Flags 0 requests no extra component data; only the base package and application fields
        // are read below.
        val packageInfoList = pm.getInstalledPackages(0)
        val appInfoList = arrayListOf<AppInfo>()
        for (packageInfo in packageInfoList) {
            val appInfo = packageInfo.applicationInfo
            val packageName = appInfo.packageName
            val app = AppInfo().also {
                it.packageName = packageName
                it.name = "?"
                // Any set FLAG_SYSTEM bit makes isSystem true.
                it.isSystem = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                // HH is the 24-hour clock, so 14:05 and 02:05 stay apart.
                it.installDate =SimpleDateFormat("dd-MM-yyyy, HH:mm", Locale.getDefault()).format(
                    Calendar.getInstance().run {
                        // Calendar only turns the epoch milliseconds into a Date; the formatter
                        // renders it in the default time zone and locale.
                        timeInMillis = packageInfo.firstInstallTime
                        time
                    }
                )
                it.updateDate =SimpleDateFormat("dd-MM-yyyy, HH:mm", Locale.getDefault()).format(
                    Calendar.getInstance().run {
                        timeInMillis = packageInfo.lastUpdateTime
                        time
                    }
                )
                it.name = appInfo.loadLabel(pm).toString()
                it.isSplit = appInfo.splitPublicSourceDirs?.isNotEmpty() == true
                it.versionName = packageInfo.versionName
                // longVersionCode exists from API 28; older devices widen the int versionCode so
                // both branches yield a Long.
                it.versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    packageInfo.longVersionCode
                else
                    packageInfo.versionCode.toLong()
                it.sourceDir = appInfo.sourceDir
                it.dataDir = appInfo.dataDir
                // category exists from API 26; the -1 used below that matches no constant and
                // falls to else, giving Undefined.
                val category = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    appInfo.category
                else -1
                it.category = when (category) {
                    ApplicationInfo.CATEGORY_GAME -> "Game"
                    ApplicationInfo.CATEGORY_AUDIO -> "Audio"
                    ApplicationInfo.CATEGORY_VIDEO -> "Video"
                    ApplicationInfo.CATEGORY_IMAGE -> "Image"
                    ApplicationInfo.CATEGORY_SOCIAL -> "Social"
                    ApplicationInfo.CATEGORY_NEWS -> "News"
                    ApplicationInfo.CATEGORY_MAPS -> "Maps"
                    ApplicationInfo.CATEGORY_PRODUCTIVITY -> "Productivity"
                    ApplicationInfo.CATEGORY_UNDEFINED -> "Undefined"
                    else -> "Undefined"
                }
                // Icon id 0 means no icon resource, so iconUri stays null; otherwise the URI has
                // the android.resource scheme, the package as authority and the decimal resource
                // id as path, which a content resolver can open for that app's drawable.
                it.iconUri = if (appInfo.icon != 0) {
                    Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(packageName)
                        .path(appInfo.icon.toString())
                        .build()
                } else null
                // Raw epoch milliseconds are stored beside the formatted strings, which drop the
                // seconds.
                it.firstInstallTime = packageInfo.firstInstallTime
                it.lastUpdateTime = packageInfo.lastUpdateTime
            }
            appInfoList.add(app)
        }
        installedApps.postValue(appInfoList)
    }
}
