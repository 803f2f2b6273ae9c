// Stand-in for the crash reporting service's non-fatal error logger: writes each throwable to
// the log.
package app.logging

import android.util.Log

class ErrorLogger private constructor() {
    fun log(throwable: Throwable) {
        Log.e("ErrorLogger", throwable.message, throwable)
    }

    companion object {
        private val instance = ErrorLogger()

        @JvmStatic
        fun get(): ErrorLogger = instance
    }
}
