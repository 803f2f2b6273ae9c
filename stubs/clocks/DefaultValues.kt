// Stand-in for datatransport's time module: the provider of the wall-time clock.
package clocks

object DefaultValues {
    @JvmField
    val value: W3.a_2 = object : W3.a_2 {
        override fun get(): Any = ClockHolder { System.currentTimeMillis() }
    }
}
