/*
 * Handles a click by casting source and actionInfo to the types its kind expects, so each kind
 * works only with its matching pair and a mismatched pair throws ClassCastException. The install
 * kind hands a file URI to InstallContext. The store and settings kinds start external activities
 * and then dismiss the dialog passed as actionInfo. The default kind passes an AppInfo to the
 * controller's click listener.
 */
package ui.listing

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import apps.AppListController
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.ui.fragment.main.MainFragment
import com.talmevio.apk.installer.ui.fragment.search.SearchFragment
import common.InstallClickListener
import androidx.appcompat.app.AlertDialog
import install.session.InstallContext
import model.AppInfo
import java.io.File

/**
 * Click listener whose action is chosen by [kind].
 */
class ActionClickListener(
    private val source: Any,
    private val kind: Int,
    private val actionInfo: Any
) : View.OnClickListener {
    /** @see View.OnClickListener.onClick */
    override fun onClick(v: View) {
        // Kind 0 installs a file from a search result, 1 opens the store page, 2 opens
        // unknown-source settings, and any other kind forwards an app click.
        when (kind) {
            0 -> {
                val installClickListener = (source as AppViewHolder).installClickListener
                // File.toURI gives a java.net.URI with the file scheme; it is reparsed below into
                // an Android Uri for installApk.
                val uri = (actionInfo as File).toURI()
                val fragment = installClickListener.host as SearchFragment
                (fragment.activity as MainActivity).showProgress()
                val parsedUri = Uri.parse(uri.toString())
                // Without an attached activity the application is null and no install starts.
                fragment.activity?.application?.let {
                    InstallContext(it, fragment.installCallback).installApk(parsedUri)
                }
            }
            1 -> {
                val context = (source as InstallClickListener).host as MainActivity
                val packageName = context.packageName
                // The market scheme is handled by an installed store app; when none can take it,
                // ActivityNotFoundException falls back to the web store page for the same package.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
                (actionInfo as AlertDialog).dismiss()
            }
            2 -> {
                val fragment = (source as InstallClickListener).host as MainFragment
                // The per-app unknown-sources screen exists only from API 26; on older devices the
                // dialog is just dismissed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES")
                            .setData(Uri.parse(String.format("package:%s", fragment.requireActivity().packageName)))
                    // The result returns to the fragment's onActivityResult with this request
                    // code.
                    fragment.startActivityForResult(intent, 1221)
                }
                (actionInfo as AlertDialog).dismiss()
            }
            else -> {
                (source as AppListController).let {
                    it.clickListener.sendPackageMeta(actionInfo as AppInfo)
                }
            }
        }
    }
}
