// Stand-in for Google measurement's merged task; kind 18 is the "triggers available" task for measurement o.
package B0

class l_2(@JvmField val kind: Int) : Runnable {
    @JvmField var o: Any? = null

    /** How many times the task ran. */
    @JvmField var runs = 0

    override fun run() {
        runs++
    }
}
