// Stand-in for the crash reporting service's non-fatal error logger: keeps each recorded
// throwable in memory and writes it to the log.
package app.logging

import android.util.Log

class ErrorLogger private constructor() {
    /** Every throwable logged so far, oldest first. */
    val recorded: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())

    fun log(throwable: Throwable) {
        recorded.add(throwable)
        Log.e("ErrorLogger", throwable.message, throwable)
    }

    companion object {
        private val instance = ErrorLogger()

        @JvmStatic
        fun get(): ErrorLogger = instance
    }
}
