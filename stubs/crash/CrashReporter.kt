// Stand-in for Crashlytics' task await: 3 s on the main thread, 4 s elsewhere, then TimeoutException.
package crash

import android.os.Looper
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

object CrashReporter {
    @JvmStatic
    fun await(task: Future<*>): Any? =
        task.get(if (Looper.getMainLooper() == Looper.myLooper()) 3000L else 4000L, TimeUnit.MILLISECONDS)
}
