package menuitems

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView

/**
 * The bottom navigation's item listener: [target] is the NavController that a tapped item
 * navigates.
 */
class NavItemListener(val kind: Int, @JvmField val target: Any?) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, target as NavController)
}
