// Stand-in for Google measurement's SDK core: runs each task at once and keeps the logged events.
package com.google.android.gms.internal.measurement

class n0_2 {
    @JvmField
    val events: MutableList<w0_2> = java.util.Collections.synchronizedList(mutableListOf())

    fun b(task: Runnable) = task.run()
}
