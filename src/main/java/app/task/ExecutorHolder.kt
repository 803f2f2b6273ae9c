package app.task

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Holds the [work] a receiver hands to the shared [executor]. */
class ExecutorHolder(@JvmField val work: Runnable) {
    companion object {
        @JvmField
        val executor: Executor = Executors.newSingleThreadExecutor()
    }
}
