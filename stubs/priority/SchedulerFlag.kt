// Stand-in for datatransport's event Priority.
package priority

enum class SchedulerFlag { DEFAULT, VERY_LOW, HIGHEST }
