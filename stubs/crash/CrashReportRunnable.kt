// Stand-in for Crashlytics' fatal-crash task: keeps the report in its handler.
package crash

import crashsettings.CrashSettingsProvider
import java.util.concurrent.Callable

class CrashReportRunnable(
    @JvmField val handler: CrashHandler,
    @JvmField val time: Long,
    @JvmField val throwable: Throwable,
    @JvmField val thread: Thread,
    @JvmField val settings: CrashSettingsProvider
) : Callable<Unit> {
    override fun call() {
        handler.reports.add(this)
    }
}
