// Stand-in for Crashlytics' controller: its common worker runs tasks one at a time; reports are kept.
package crash

import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class CrashHandler {
    @JvmField
    val workers = Workers()

    @JvmField
    val reports: MutableList<CrashReportRunnable> = Collections.synchronizedList(mutableListOf())

    class Workers {
        @JvmField
        val common = Worker()
    }

    class Worker {
        private val executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

        fun submitTask(task: Callable<*>): Future<*> = executor.submit(task)
    }
}
