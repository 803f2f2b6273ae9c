// Stand-in for datatransport's time module: the provider of the wall-time clock.
package clocks

import javax.inject.Provider

object DefaultValues {
    @JvmField
    val value: Provider<Any> = object : Provider<Any> {
        override fun get(): Any = ClockHolder { System.currentTimeMillis() }
    }
}
