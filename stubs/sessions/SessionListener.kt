// Stand-in for Firebase sessions' settings provider: enabled, sampling rate, restart timeout.
package sessions

import time.SessionRestartTimeout

interface SessionListener {
    fun getSessionsEnabled(): Boolean?

    fun getSamplingRate(): Double?

    fun getSessionRestartTimeout(): SessionRestartTimeout?
}
