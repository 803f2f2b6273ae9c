package databinding

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * MainActivity's view binding: the bottom navigation and the progress overlay.
 */
class ActivityMainBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bottomNavigation: BottomNavigationView,
    @JvmField val progressLayout: FrameLayout
)
