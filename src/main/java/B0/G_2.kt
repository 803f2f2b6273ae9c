package B0

import android.app.AppOpsManager

object G_2 {
    /** The mode of the all-files-access app-op for the package; 0 (MODE_ALLOWED) when granted. */
    @JvmStatic
    fun b(appOps: AppOpsManager, uid: Int, packageName: String): Int =
        appOps.unsafeCheckOpNoThrow("android:manage_external_storage", uid, packageName)
}
