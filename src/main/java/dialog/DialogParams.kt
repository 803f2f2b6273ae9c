package dialog

/**
 * What a dialog is built from: its custom view.
 */
class DialogParams {
    @JvmField
    var view: android.view.View? = null
}
