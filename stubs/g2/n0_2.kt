// Stand-in for Google measurement's service: its logger v, task scheduler w and flag config t.
package g2

class n0_2 {
    @JvmField val v = Q_2()
    @JvmField val w = Scheduler()
    @JvmField val t = Config()

    /** Runs each task handed to x(). */
    class Scheduler {
        fun x(task: Runnable) {
            task.run()
        }
    }

    /** Answers each flag from [flags]; an unset flag is off. */
    class Config {
        val flags: MutableMap<w_2, Boolean> = java.util.concurrent.ConcurrentHashMap()

        fun z(appId: String?, flag: w_2): Boolean = flags[flag] ?: false
    }

    companion object {
        /** Checks that a component was created. */
        @JvmStatic
        fun i(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }
}
