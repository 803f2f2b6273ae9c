package ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dialog.DialogParams

/**
 * Builds an AppCompat dialog around the view held in [params].
 */
class AlertDialogBuilder(val context: Context) {
    val params = DialogParams()

    fun create(): AlertDialog = AlertDialog.Builder(context).setView(params.view).create()
}
