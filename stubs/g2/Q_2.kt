// Stand-in for Google measurement's logger: each level writes its messages to the log.
package g2

import android.util.Log

class Q_2 {
    /** Info level. */
    @JvmField val B = Level(Log.INFO)

    /** Warning level. */
    @JvmField val w = Level(Log.WARN)

    class Level(private val priority: Int) {
        fun c(message: String) {
            Log.println(priority, "Measurement", message)
        }
    }
}
