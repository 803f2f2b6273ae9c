// Stand-in for Google measurement's config flag definitions.
package g2

class w_2(val name: String) {
    companion object {
        /** Whether the app receiver handles TRIGGERS_AVAILABLE. */
        @JvmField val I0 = w_2("measurement.app_receiver.triggers_available")
    }
}
