// Stand-in for Google measurement's feature flag read before TRIGGERS_AVAILABLE is handled.
package com.google.android.gms.internal.measurement

object n4_2 {
    @JvmField var flag = false

    @JvmStatic
    fun a(): Boolean = flag
}
