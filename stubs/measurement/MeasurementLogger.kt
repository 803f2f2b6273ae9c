// Stand-in for Google measurement's logger: each level writes its messages to the log.
package measurement

import android.util.Log

class MeasurementLogger {
    @JvmField val info = Level(Log.INFO)

    @JvmField val warn = Level(Log.WARN)

    class Level(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, "Measurement", message)
        }
    }
}
