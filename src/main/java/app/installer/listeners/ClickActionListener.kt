/*
 * Handles clicks on the main fragment in one of two modes chosen by kind. The first runs a storage
 * check, then either shows a custom dialog or navigates to another destination. The second opens a
 * system picker for a single APK file. The picker branch returns nothing itself; the chosen file
 * comes back through the fragment's activity result handling under request code 1337.
 */
package app.installer.listeners

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.talmevio.apk.installer.MainActivity
import com.talmevio.apk.installer.R
import com.talmevio.apk.installer.ui.fragment.main.MainFragment
import app.dialog.DialogClickListener

/**
 * kind 0 checks storage permission, and any other value opens the APK picker.
 */
class ClickActionListener(val fragment: MainFragment, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> {
                // dialog when the check returns "false", navigation otherwise
                val activity = fragment.activity as MainActivity
                val storagePermission = MainFragment.checkStoragePermission(activity)
                // Only the exact string "false" shows the dialog; any other value returned by the
                // check takes the navigation branch.
                if (storagePermission == "false") {
                    val context = fragment.requireContext()
                    val layoutInflater = fragment.layoutInflater
                    val builder = AlertDialog.Builder(context)
                    val customDialogView = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)
                    builder.setView(customDialogView)
                    val bottomSheetButton = customDialogView.findViewById<Button>(R.id.bottom_sheet_btn)
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.show()
                    // The button sits inside the inflated view rather than in the dialog's own
                    // buttons, so it needs its own listener, which is given the dialog instance it
                    // belongs to.
                    bottomSheetButton.setOnClickListener(DialogClickListener(alertDialog, 2))
                } else {
                    Navigation.findNavController(fragment.requireActivity(), R.id.nav_host).navigate(R.id.floating, null, null)
                }
            }
            else -> {
                // pick an APK file
                val intent = android.content.Intent(android.content.Intent.ACTION_GET_CONTENT)
                intent.setType("application/vnd.android.package-archive")
                // The picker allows a single selection and offers only content stored on the
                // device, not content from remote providers.
                intent.putExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, false)
                intent.putExtra(android.content.Intent.EXTRA_LOCAL_ONLY, true)
                val chooserIntent = android.content.Intent.createChooser(intent, fragment.requireContext().resources.getString(R.string.file))
                fragment.startActivityForResult(chooserIntent, 1337)
            }
        }
    }
}
