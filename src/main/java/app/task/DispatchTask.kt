package app.task

/** Merged task; kind 2 runs the holder's work. */
class DispatchTask(val holder: ExecutorHolder, val kind: Int) : Runnable {
    override fun run() {
        holder.work.run()
    }
}
