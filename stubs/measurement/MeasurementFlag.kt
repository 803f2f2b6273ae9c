// Stand-in for Google measurement's config flag definitions.
package measurement

class MeasurementFlag(val name: String) {
    companion object {
        /** Whether the app receiver handles TRIGGERS_AVAILABLE. */
        @JvmField val TRIGGERS_AVAILABLE = MeasurementFlag("measurement.app_receiver.triggers_available")
    }
}
