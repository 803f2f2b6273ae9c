package appslist

import androidx.lifecycle.Observer

/**
 * Hands each observed value to [callback]; kind tells the list it feeds.
 */
class PackageObserver(val kind: Int, val callback: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
