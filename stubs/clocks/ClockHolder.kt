// Stand-in for datatransport's Clock.
package clocks

fun interface ClockHolder {
    fun getTime(): Long
}
