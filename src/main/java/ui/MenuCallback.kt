package ui

import androidx.appcompat.view.menu.MenuBuilder

/** Told when a menu closes. */
interface MenuCallback {
    fun onMenuClosed(menu: MenuBuilder)
}
