package ui

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** Told when an item of a [MenuBuilder] is selected; true when the selection was handled. */
interface MenuItemCallback {
    fun onNavigationItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean
}
