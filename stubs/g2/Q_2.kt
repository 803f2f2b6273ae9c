// Stand-in for Google measurement's logger: each level keeps its messages and writes them to the log.
package g2

import android.util.Log

class Q_2 {
    /** Info level. */
    @JvmField val B = Level(Log.INFO)

    /** Warning level. */
    @JvmField val w = Level(Log.WARN)

    class Level(private val priority: Int) {
        /** Every message logged at this level, oldest first. */
        val messages: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        fun c(message: String) {
            messages.add(message)
            Log.println(priority, "Measurement", message)
        }
    }
}
