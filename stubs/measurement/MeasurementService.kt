// Stand-in for Google measurement's service: its logger, task scheduler and flag config.
package measurement

class MeasurementService {
    @JvmField val logger = MeasurementLogger()
    @JvmField val scheduler = Scheduler()
    @JvmField val config = Config()

    /** Runs each task handed to execute(). */
    class Scheduler {
        fun execute(task: Runnable) {
            task.run()
        }
    }

    /** Answers each flag from [flags]; an unset flag is off. */
    class Config {
        val flags: MutableMap<MeasurementFlag, Boolean> = java.util.concurrent.ConcurrentHashMap()

        fun isEnabled(appId: String?, flag: MeasurementFlag): Boolean = flags[flag] ?: false
    }

    companion object {
        /** Checks that a component was created. */
        @JvmStatic
        fun checkCreated(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }
}
