package actions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment

/**
 * The app details buttons for [packageName]: kind 3 settings page, 2 launch, 1 uninstall,
 * 0 share. A package with no launcher activity has nothing to launch.
 */
class ClickAction(val fragment: Fragment, val packageName: String, val kind: Int) : View.OnClickListener {
    constructor(packageName: String, fragment: Fragment, kind: Int) : this(fragment, packageName, kind)

    override fun onClick(v: View?) {
        val uri = Uri.parse("package:$packageName")
        fragment.startActivity(
            when (kind) {
                3 -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
                2 -> fragment.requireContext().packageManager.getLaunchIntentForPackage(packageName) ?: return
                1 -> Intent(Intent.ACTION_DELETE, uri)
                else -> Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
            }
        )
    }
}
