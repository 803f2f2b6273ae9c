package coordinator

import android.view.View
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

/**
 * What WrapperHandler's insets role keeps per layout (CoordinatorLayout keeps its own privately):
 * the last insets and whether the status-bar background is drawn.
 */
class InsetsState {
    @JvmField
    var lastInsets: WindowInsetsCompat? = null

    @JvmField
    var drawStatusBar = false

    companion object {
        private val states = WeakHashMap<View, InsetsState>()

        @JvmStatic
        fun of(layout: View): InsetsState = synchronized(states) { states.getOrPut(layout, ::InsetsState) }
    }
}
