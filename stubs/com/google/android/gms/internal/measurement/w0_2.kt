// Stand-in for Google measurement's log-event task: logs [name] from [origin] to [sdk].
package com.google.android.gms.internal.measurement

import android.os.Bundle

class w0_2(@JvmField val sdk: n0_2, @JvmField val origin: String, @JvmField val name: String, @JvmField val params: Bundle) : Runnable {
    override fun run() {
        sdk.events.add(this)
    }
}
