// Stand-in for datatransport's scheduler job Flag.
package scheduling

enum class JobFlag { DEVICE_IDLE }
