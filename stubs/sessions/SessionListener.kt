// Stand-in for Firebase sessions' settings provider: enabled, sampling rate, restart timeout.
package sessions

import kotlin.time.Duration

interface SessionListener {
    fun getSessionsEnabled(): Boolean?

    fun getSamplingRate(): Double?

    fun getSessionRestartTimeout(): Duration?
}
