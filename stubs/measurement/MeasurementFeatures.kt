// Stand-in for Google measurement's feature-flag load before TRIGGERS_AVAILABLE is handled; there
// are no remote flags here to load.
package measurement

object MeasurementFeatures {
    @JvmStatic
    fun load() {}
}
