// Stand-in for Google measurement's log-event task: logs [name] from [origin] to [sdk].
package measurement

import android.os.Bundle

class LogEventTask(@JvmField val sdk: MeasurementCore, @JvmField val origin: String, @JvmField val name: String, @JvmField val params: Bundle) : Runnable {
    override fun run() {
        sdk.events.add(this)
    }
}
