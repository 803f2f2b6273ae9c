package ui

/** Told when a menu closes. */
interface MenuCallback {
    fun onMenuClosed(menu: m.l_2)
}
