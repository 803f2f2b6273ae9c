// Stand-in for datatransport's SchedulerConfig: the clock and the values of each priority.
package scheduling

import clocks.ClockHolder
import priority.SchedulerFlag

class SchedulerConfigImpl(@JvmField val clock: ClockHolder, @JvmField val values: Map<SchedulerFlag, ConfigValue>)
