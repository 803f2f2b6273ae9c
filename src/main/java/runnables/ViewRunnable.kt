/*
 * When run, fetches the InputMethodManager from the view's context and requests the soft input for
 * that view with flags 0.
 */
package runnables

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Kind 8: shows the soft keyboard for [view]. */
class ViewRunnable(val kind: Int, val view: View) : Runnable {
    override fun run() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
