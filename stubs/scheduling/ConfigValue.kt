// Stand-in for datatransport's scheduler ConfigValue: delay, maximum delay and job flags.
package scheduling

class ConfigValue(@JvmField val delta: Long, @JvmField val maxDelay: Long, @JvmField val flags: Set<JobFlag>)
