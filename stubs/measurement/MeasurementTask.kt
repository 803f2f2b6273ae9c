// Stand-in for Google measurement's merged task; kind 18 is the "triggers available" task for
// [service], which has no trigger service to fetch from here, so running it does nothing.
package measurement

class MeasurementTask(@JvmField val kind: Int) : Runnable {
    @JvmField var service: Any? = null

    override fun run() {}
}
