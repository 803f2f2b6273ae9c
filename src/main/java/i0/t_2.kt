package i0

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment whose callbacks and helpers go by the short names the screens use.
 */
@Suppress("DEPRECATION")
open class t_2 : Fragment() {

    /** Set by the callbacks that stand for a super call. */
    @JvmField
    var R = false

    open fun x(inflater: LayoutInflater, group: ViewGroup?): View? = null

    open fun I(view: View) {}

    open fun E() {}

    open fun z() {}

    open fun u(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun D(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    fun a() = defaultViewModelCreationExtras

    fun d() = viewModelStore

    fun f() = defaultViewModelProviderFactory

    fun i() = activity

    fun k() = context

    fun L() = requireActivity()

    fun M() = requireContext()

    fun S(requestCode: Int, intent: Intent) = startActivityForResult(intent, requestCode)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        x(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        I(view)
    }

    override fun onResume() {
        super.onResume()
        E()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        z()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        u(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        D(requestCode, permissions, grantResults)
    }
}
