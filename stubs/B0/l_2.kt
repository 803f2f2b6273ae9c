// Stand-in for Google measurement's merged task; kind 18 is the "triggers available" task for
// measurement o, which has no trigger service to fetch from here, so running it does nothing.
package B0

class l_2(@JvmField val kind: Int) : Runnable {
    @JvmField var o: Any? = null

    override fun run() {}
}
