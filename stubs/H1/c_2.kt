// Stand-in for datatransport's scheduler ConfigValue: delay, maximum delay and job flags.
package H1

import scheduling.JobFlag

class c_2(@JvmField val delta: Long, @JvmField val maxDelay: Long, @JvmField val flags: Set<JobFlag>)
