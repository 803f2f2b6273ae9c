// Stand-in for Google measurement's feature-flag load before TRIGGERS_AVAILABLE is handled; there
// are no remote flags here to load.
package com.google.android.gms.internal.measurement

object n4_2 {
    @JvmStatic
    fun a() {}
}
