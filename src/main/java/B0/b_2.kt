package B0

import android.view.View

/**
 * MainFragment's view binding: [o] storage switch, [p] install switch, [q] search button,
 * [r] pick button, [s] free-space text.
 */
class b_2(
    @JvmField val root: View,
    @JvmField val o: View,
    @JvmField val p: View,
    @JvmField val q: View,
    @JvmField val r: View,
    @JvmField val s: View
)
