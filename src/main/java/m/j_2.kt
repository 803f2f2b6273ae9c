package m

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** Told when an item of [MenuBuilder] is selected; true when the selection was handled. */
interface j_2 {
    fun onNavigationItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean
}
