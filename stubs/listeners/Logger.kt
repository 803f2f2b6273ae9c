// Stand-in for Crashlytics' analytics event logger.
package listeners

import android.os.Bundle

interface Logger {
    fun logEarlyEvent(bundle: Bundle)
}
