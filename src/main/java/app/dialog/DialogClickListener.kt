package app.dialog

import android.app.Dialog
import android.view.View

/**
 * Closes its dialog; kind tells the button it sits on.
 */
class DialogClickListener(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
