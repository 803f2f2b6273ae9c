package com.google.android.gms.internal.measurement

import android.view.View

/**
 * MainActivity's view binding: [o] the bottom navigation, [p] the progress overlay.
 */
class R1_2(@JvmField val root: View, @JvmField val o: View, @JvmField val p: View)
