// Stand-in for Google measurement's SDK core: runs each task at once and keeps the logged events.
package measurement

class MeasurementCore {
    @JvmField
    val events: MutableList<LogEventTask> = java.util.Collections.synchronizedList(mutableListOf())

    fun execute(task: Runnable) = task.run()
}
